#!/usr/bin/env bash
# Usage: android-build.sh [build dir, default target]
# Prepares what Maven cannot do for an Android app: unpacks the AARs that
# maven-dependency-plugin copied to target/aars (classes into target/classes, or
# target/test-classes for test-only ones), links src/main/res with every AAR's res/
# through Debian's aapt (R.java for com.valridor and every AAR package, and the
# resource APK), and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="${1:-$base/target}"
aars="$target/aars"
unpacked="$target/aar-unpacked"
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
test_only="androidx.test.monitor androidx.test.espresso.espresso-idling-resource"

mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes"
res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$unpacked/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir/classes"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dir/classes"; fi
        done
        touch "$dir"
    fi
    out="$target/classes"
    case " $test_only " in *" $name "*) out="$target/test-classes" ;; esac
    cp -r "$dir/classes/." "$out/"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "com.valridor" ] && packages+=("$pkg")
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    --custom-package com.valridor --extra-packages "$extra" \
    -J "$gen" -F "$target/resources.ap_"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.valridor
PROPS
