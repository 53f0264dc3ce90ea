#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes into the class path, their res beside them) and links
# the app's resources and the stand-ins' (stubs/res) with Debian's aapt: R classes for the app and
# each AAR, the resource APK, and the Robolectric test config that points at it. Called by Maven
# (pom.xml, generate-sources).
set -euo pipefail
mkdir -p "$1" && target=$(cd "$1" && pwd)
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # $1 = folder of AARs, $2 = classes output
    find "$1" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
        dir=$unpacked/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' > /dev/null
        done
        echo "$dir"
    done
}

main_aars=$(unpack "$target/aar/main" "$target/classes")
unpack "$target/aar/test" "$target/test-classes" > /dev/null

args=(-S "$base/src/main/res" -S "$base/stubs/res")
packages=com.fennotro.paylibrary
for dir in $main_aars; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages=$packages:$pkg
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${args[@]}" -J "$target/generated-sources/r" --extra-packages "$packages" \
    -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.fennotro.chat
PROPS
