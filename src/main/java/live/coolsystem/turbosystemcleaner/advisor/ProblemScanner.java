/*
 * Static steps that build and refresh one shared set of problems: marking app problems installed
 * or not, adding system problems whose condition holds and that the user has not whitelisted, and
 * attaching process rules to apps. Each method changes the set or problem it is given and returns
 * that same object. App problems are looked up by exact label through findAppProblem, and a
 * missing one is created on demand.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;
import java.util.Set;

import live.coolsystem.turbosystemcleaner.advisor.Problem.ProblemType;
import live.coolsystem.turbosystemcleaner.advisor.model.ProblemEntry;
import live.coolsystem.turbosystemcleaner.advisor.model.ProcessEntry;

/**
 *  Helper functions for problem scan
 */
public class ProblemScanner {

    public static Set<Problem> updateAppStatus(Context context, List<PackageInfo> apps, Set<Problem> problems) {
        for (PackageInfo pkg : apps) {
            // An uninstalled package always ends up with an app problem marked not installed,
            // created if absent; an installed package only updates a problem that already exists.
            if (!AppInfoHelper.isPackageInstalled(context, pkg.packageName)) {
                AppProblem problem = findAppProblem(problems, pkg.packageName);
                if (problem == null) {
                    problem = new AppProblem(pkg.packageName);
                    problems.add(problem);
                }
                problem.setInstalled(false);
            } else {
                AppProblem problem = findAppProblem(problems, pkg.packageName);
                if (problem != null) {
                    problem.setInstalled(true);
                }
            }
        }
        return problems;
    }

    public static Set<Problem> addMissingSystemProblems(Context context, UserWhitelist whitelist, Set<Problem> result) {
        if (AppInfoHelper.isUsbProblemActive(context)) {
            // Whitelist lookups compare exact classes, and SystemProblem equality is by class, so
            // the set ends up with at most one UsbProblem and at most one UnknownAppProblem.
            if (!whitelist.hasProblemOfClass(UsbProblem.class)) {
                result.add(new UsbProblem());
            }
        }

        if (AppInfoHelper.isUnknownSourcesEnabled(context)) {
            if (!whitelist.hasProblemOfClass(UnknownAppProblem.class)) {
                result.add(new UnknownAppProblem());
            }
        }
        return result;
    }

    public static Set<Problem> collectAppProblems(List<PackageInfo> apps, Set<ProcessEntry> rules, Set<Problem> result) {
        for (PackageInfo app : apps) {
            AppProblem problem = findAppProblem(result, app.packageName);
            if (problem == null) {
                problem =  new AppProblem(app.packageName);
            }
            attachMatchingRules(app, problem, rules);
            // A newly created problem is kept only if at least one rule matched, so an app with no
            // matching rule adds nothing.
            if (problem.getProcesses().size() > 0) {
                result.add(problem);
            }
        }
        return result;
    }

    public static boolean matchesAnyRule(String packageName, Set<ProblemEntry> rules) {
        for (ProblemEntry rule : rules) {
            // The match uses the helper's package comparison rather than plain equals; an empty
            // rule set returns false.
            if (AppInfoHelper.isSamePackage(packageName, rule.getLabel())) {
                return true;
            }
        }
        return false;
    }

    public static AppProblem updateWhitelisted(Context context, AppProblem whitelisted) {
        // The flag is refreshed from the current install state, and the same object is returned.
        boolean installed = AppInfoHelper.isPackageInstalled(context, whitelisted.getLabel());
        whitelisted.setInstalled(installed);
        return whitelisted;
    }

    public static AppProblem attachMatchingRules(PackageInfo app, AppProblem problem, Set<ProcessEntry> rules) {
        for (ProcessEntry rule : rules) {
            if (AppInfoHelper.matchesRule(app, rule.getName())) {
                problem.addProcess(rule);
            }
        }
        return problem;
    }

    private static AppProblem findAppProblem(Set<Problem> problems, String pkg) {
        for (Problem problem : problems) {
            // Non-app items are skipped before the cast, so system problems in the same set are
            // never cast; a null result tells callers to create a new problem.
            if (problem.getType() != ProblemType.AppProblem) {
                continue;
            }
            AppProblem recordedProblem = (AppProblem) problem;
            if (recordedProblem.getLabel().equals(pkg)) {
                return recordedProblem;
            }
        }
        return null;
    }

}
