#!/usr/bin/env bash
# Build step run by Maven (pom.xml, generate-sources): unpacks the AARs, takes their classes out,
# links src/main/res over the AARs' resources with Debian's aapt, which writes R for com.eldato and
# for each library package, tells Robolectric where the linked resources are, and builds the
# heptagon-jni library with gcc for this machine.
# Usage: android-build.sh <build dir> <java home>
set -euo pipefail
out=$1
java_home=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$out/aar-classes" "$out/aar-unpacked" "$out/generated-sources/r"
mkdir -p "$out/aar-classes" "$out/aar-unpacked" "$out/generated-sources/r" "$out/robolectric/com/android/tools" "$out/native"

res_args=(-S "$base/src/main/res")
packages=()
for file in "$out"/aars/*.aar; do
    aar="$out/aar-unpacked/$(basename "$file" .aar)/"
    unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/aar-classes"
    done
    if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
        # aapt 1 rejects <id name="x"/> in values files; <item type="id"> says the same.
        find "$aar"res -path '*/values*' -name '*.xml' \
            -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
        res_args+=(-S "${aar%/}/res")
    fi
    package=$(grep -o 'package="[^"]*"' "$aar"AndroidManifest.xml | head -1 | cut -d'"' -f2)
    [ -n "$package" ] && packages+=("$package")
done

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$out/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    "${res_args[@]}" \
    "${asset_args[@]}" \
    -I "$framework" \
    --extra-packages "$extra" \
    -F "$out/resources.ap_"

cat > "$out/robolectric/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.eldato
PROPS

gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$out/native/libheptagon-jni.so" "$base/src/main/jni/heptagon-jni.c"
