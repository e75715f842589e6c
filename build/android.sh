#!/usr/bin/env bash
# Called by Maven (generate-sources) with the build folder. Does what Android's build does for the
# app here: unpacks the AARs that Maven copied (classes into target/classes, resources for aapt),
# zips the bundled content into the assets as AppContent.zip, and has Debian's aapt make R and the
# resource apk that Robolectric loads. Also creates the app's data folder, as a phone does at install.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aar-unpacked
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/assets" \
    "$target/android-data/data/com.teltavik.youngcarers"

res=() packages=()
for aar in "$target"/aars/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$target/classes" && jar xf "$jar"); fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

rm -f "$target/assets/AppContent.zip"
(cd "$root/src/main/content/AppContent" && jar cfM "$target/assets/AppContent.zip" .)

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
    -A "$target/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"
