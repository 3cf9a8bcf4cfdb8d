#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes into target/classes, has Debian's aapt make R and the resource apk from the
# app's res/ and theirs, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
res=() pkgs=()
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
# Test-scoped AARs (Robolectric's androidx.test) go to target/test-classes, the others to target/classes.
for aar in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
    d=${aar%.aar} classes=$t/classes
    [[ $aar == */aar-test/* ]] && classes=$t/test-classes
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    [ -f "$d/classes.jar" ] && (cd "$classes" && jar xf "$d/classes.jar")
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.tordelin.library.TomaLamYabkaAhad
EOF
