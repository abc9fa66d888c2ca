/*
 * Static helpers that pick problems out of collections by their ProblemType, drop problems that
 * are no longer active, and look up app problems by label. The two add methods copy matching items
 * into a collection the caller supplies and return that same collection, so the result can be
 * chained or ignored. Every selection here goes through getType rather than instanceof checks.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import live.coolsystem.turbosystemcleaner.advisor.Problem.ProblemType;
import live.coolsystem.turbosystemcleaner.advisor.model.ProblemEntry;

public class ProblemFilters {

    public static Collection<? extends Problem> addSystemProblems(
            Collection<? extends Problem> problems, Collection<Problem> systemProblems) {
        for (Problem problem : problems) {
            if (problem.getType() == ProblemType.SystemProblem) {
                systemProblems.add(problem);
            }
        }
        return systemProblems;
    }

    public static boolean removeInapplicable(Context context, SetSource<Problem> problems) {
        boolean removedAny = false;
        // Inactive items are gathered first and removed after the loop, because removing from the
        // set while iterating it would throw ConcurrentModificationException.
        ArrayList<Problem> itemsToRemove = new ArrayList<>();
        Set<Problem> problemItems = problems.getItems();
        for (Problem problem: problemItems) {
            if (!problem.isActive(context)) {
                itemsToRemove.add(problem);
                removedAny = true;
            }
        }
        // This changes the set returned by getItems in place, and the return value reports whether
        // any item was inactive.
        problemItems.removeAll(itemsToRemove);
        return removedAny;
    }

    public static Collection<? extends Problem> addAppProblems(
            Collection<? extends Problem> problems, Collection<Problem> appProblems) {
        for (Problem problem : problems) {
            if (problem.getType() == ProblemType.AppProblem) {
                appProblems.add(problem);
            }
        }
        return appProblems;
    }

    public static Set<ProblemEntry> getAppProblems(SetSource<? extends Problem> source) {
        // Each call builds a new set, so adding to or removing from the result leaves the source
        // unchanged; app problems that are equal collapse into one entry.
        Set<ProblemEntry> problems = new HashSet<>();
        for (Problem problem : source.getItems()) {
            if (problem.getType() == ProblemType.AppProblem) {
                problems.add((AppProblem) problem);
            }
        }
        return problems;
    }

    public static boolean containsAppProblem(String packageName, Collection<Problem> problems) {
        for (Problem problem : problems) {
            if (problem.getType() == ProblemType.AppProblem) {
                // A problem matches only when its label is exactly equal to the package name, and
                // only items typed as app problems are cast.
                if (((AppProblem) problem).getLabel().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads each problem's type without acting on it
     */
    public static void checkProblemTypes(SetSource<Problem> problems) {
        for (Problem problem: problems.getItems()) {
            problem.getType();
        }
    }
}
