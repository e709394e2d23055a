#!/usr/bin/env bash
# Unzips the AARs that Maven copied to target/aars, puts their classes into target/classes and
# links their resources with the app's through aapt: R for every package, and target/resources.ap_,
# which Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
top=$(cd .. && pwd)
out=$(pwd)/target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/classes/com/android/tools" "$out/generated-sources/r" "$out/aar"
res=(-S "$top/src/main/res")
if [ -d "$top/stubs/res" ]; then res+=(-S "$top/stubs/res"); fi
packages=com.glide.slider.library:com.jem.rubberpicker
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes" -x META-INF/MANIFEST.MF; fi
    done
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 refuses three forms that newer build tools write.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay --non-constant-id --min-sdk-version 21 \
    --target-sdk-version 34 --extra-packages "$packages" -M "$top/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    -F "$out/resources.ap_" "${res[@]}"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.bravilia.cumbresiasd
PROPERTIES
