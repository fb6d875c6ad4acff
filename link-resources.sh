#!/bin/bash
# Unpacks the AARs' classes, links all resources into target/app.apk (for Robolectric), compiles R.
set -e
cd target
rm -rf aar-x r && mkdir -p classes r
res="-S ../src/main/res"
packages=""
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml $res --extra-packages "${packages#:}" \
    -I /usr/share/android-framework-res/framework-res.apk -F app.apk -m -J r
javac -nowarn -d classes $(find r -name R.java)
