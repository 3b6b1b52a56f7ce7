#!/bin/bash
# Android build steps that Maven has no plugin for here: unpacks the AARs that Maven copied to
# target/aars, puts their classes on the class path, and compiles the app's and the AARs'
# resources with Debian's aapt into R sources and target/resources.ap_ (read by Robolectric).
set -e
cd "$(dirname "$0")/target"
res=() packages=()
for aar in aars/*/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q "$aar" -d "$dir"
    case $aar in aars/main/*) classes=classes ;; *) classes=test-classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -A ../src/main/assets --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
