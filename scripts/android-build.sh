#!/usr/bin/env bash
# Does in generate-sources what Android's Gradle plugin would: unpacks the support library's AARs onto
# the class paths, links the app's and the AARs' resources with Debian's aapt into R and
# target/resources.ap_, points Robolectric at them, and builds the native library's stand-in.
# Argument: the JDK's home, for the JNI headers.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target

unpack() { # folder of AARs, folder of classes
    for aar in "$1"/*.aar; do
        dir=$t/aar-unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        unzip -qo "$dir/classes.jar" -d "$2"
    done
}
unpack $t/aar $t/classes
unpack $t/aar-test $t/test-classes

res=()
packages=()
for aar in $t/aar/*.aar; do
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p $t/generated-sources/r $t/merged-assets
for assets in src/main/assets src/test/assets; do
    if [ -d $assets ]; then cp -r $assets/. $t/merged-assets; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A $t/merged-assets \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J $t/generated-sources/r -F $t/resources.ap_

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<CONFIG
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/merged-assets
android_custom_package=de.galvodor.publisher.app
CONFIG

mkdir -p $t/native
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" -o $t/native/libgalvodor-publisher.so stubs/galvodor-publisher.c
