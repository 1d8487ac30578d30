#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources) from the project's root, after the AARs are copied to
# target/aar: unpacks each AAR into its own folder and its classes into the class folders, then has
# aapt make R for the app and every library, and the resource apk (with the assets) that
# Robolectric loads.
set -euo pipefail
t=target
for scope in main test; do
    classes=$t/classes
    [ $scope = test ] && classes=$t/test-classes
    mkdir -p "$classes"
    for aar in "$t/aar/$scope"/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    done
done

res=()
for dir in "$t"/aar/main/*/res; do res+=(-S "$dir"); done
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t"/aar/main/*/AndroidManifest.xml | paste -sd:)
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$packages" -F "$t/resources.ap_"

# Robolectric reads this file when no Android build plug-in made it.
config=$t/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.dalvovex
PROPERTIES
