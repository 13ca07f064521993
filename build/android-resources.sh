#!/usr/bin/env bash
# Puts the classes of every AAR dependency on the class path and makes R and the resource
# package with Debian's aapt (BUILD.md). Called by the pom in generate-sources:
#   android-resources.sh <target folder> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)

# unpack <aar folder> <class output>: each AAR into its own folder, its jars into the output.
unpack() {
    local from=$1 out=$2
    [ -d "$from" ] || return 0
    mkdir -p "$out"
    find "$from" -name '*.aar' | sort | while read -r aar; do
        local dir="$target/aar-unpacked/${aar#$from/}"
        dir=${dir%.aar}
        if [ ! -f "$dir/.done" ]; then
            rm -rf "$dir" && mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            touch "$dir/.done"
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            # 11: nothing left to unzip (a jar of META-INF alone, as support-v4's)
            if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null || [ $? -eq 11 ]; fi
        done
    done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

# Resources: the app's own first, then each AAR's; R under the app, com.daltelor and each AAR.
res=(-S "$root/src/main/res")
packages=com.daltelor
while read -r manifest; do
    dir=$(dirname "$manifest")
    if [ ! -f "$dir/.done" ]; then continue; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
    if [ -n "$package" ]; then packages="$packages:$package"; fi
done < <(find "$target/aar-unpacked" -name AndroidManifest.xml | sort)
assets="$root/src/main/assets"
[ -d "$assets" ] || { assets="$target/empty-assets"; mkdir -p "$assets"; }
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
    -A "$assets" -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$packages" -F "$target/resources.ap_"

# Robolectric reads these from the test class path.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fenvinex.media
PROPS
