#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources). Maven puts no AAR on a class path,
# so this unpacks the AARs that copy-dependencies left in target/aars: their classes.jar and
# libs/*.jar go into target/classes, and their res/ is linked with src/main/res by Debian's aapt,
# which writes R for the app and for every library package, and the resources APK that Robolectric
# reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar
classes=$target/classes
gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$classes" "$gen"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir=$work/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt1 rejects <id name=".."/> and a format= on an android: attribute.
        find "$dir/res" -name '*.xml' -exec sed -i \
            -e 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" \(name="android:[^"]*"\)/<attr \1/g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=live.coolsystem.turbosystemcleaner
PROPS
