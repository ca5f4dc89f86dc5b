#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, res beside them),
# links every resource with Debian's aapt into R (the app's package and every --extra-packages one)
# and target/resources.ap_, and writes the test_config.properties that Robolectric reads.
set -e
cd "$(dirname "$0")"
T=${1:-$PWD/target}
mkdir -p "$T/aar-res" "$T/classes/com/android/tools" "$T/generated-sources/r"
res_args=()
pkgs=(com.garbemex.common)
for aar in "$T"/aars/*.aar; do
    d="$T/aar-res/$(basename "$aar" .aar)"
    if [ ! -f "$d/AndroidManifest.xml" ]; then
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes" -x "META-INF/*" 2>/dev/null || true; fi
        for jar in "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes" -x "META-INF/*" 2>/dev/null || true; fi
        done
    fi
    if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
    -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.garbemex.monitoring
PROPS
if [ -f stubs/p2p/build.sh ]; then bash stubs/p2p/build.sh "$T/native"; fi
