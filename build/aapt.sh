#!/usr/bin/env bash
# Unpacks the AARs that dependency:copy@aars put under target/aar, then compiles src/main/AndroidManifest.xml, src/main/res and src/main/assets together with the unpacked
# AARs' res folders into target/generated-sources/r (R.java for the app and for each library package)
# and target/resources.ap_ (read by Robolectric through test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aar
work=$target/aar-res
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
# Packages of this tree's own modules whose R the code imports, besides the AARs' (':'-separated).
own_packages="com.hihonor.uikit.hnblurbasepattern:com.hihonor.uikit.hnbubble:com.hihonor.uikit.hnstackviewitempattern:com.hihonor.uikit.hwbottomsheet:com.hihonor.uikit.hwcommon:com.hihonor.uikit.hwdotspageindicator:com.hihonor.uikit.hwedittext:com.hihonor.uikit.hweffect:com.hihonor.uikit.hweventbadge:com.hihonor.uikit.hwfloatingactionbutton:com.hihonor.uikit.hwfloatingbutton:com.hihonor.uikit.hwradiobutton:com.hihonor.uikit.hwrecyclerview:com.hihonor.uikit.hwswitch"

rm -rf "$work" "$gen"
mkdir -p "$work" "$gen"
res_args=(-S src/main/res)
for dir in "$aars"/*/ "$target"/aar-test/*/; do
    # dependency:copy@aars leaves the AAR itself at classes.jar: unpack it in place.
    if unzip -l "$dir/classes.jar" AndroidManifest.xml >/dev/null 2>&1; then
        mv "$dir/classes.jar" "$dir/aar.zip"
        unzip -q -o "$dir/aar.zip" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" || true
        [ -f "$dir/classes.jar" ] || (mkdir -p "$dir/empty" && jar cf "$dir/classes.jar" -C "$dir/empty" .)
    fi
done
packages=$own_packages
for dir in "$aars"/*/; do
    name=$(basename "$dir")
    manifest="$dir/AndroidManifest.xml"
    if [ -f "$manifest" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
        [ -n "$pkg" ] && packages="${packages:+$packages:}$pkg"
    fi
    [ -d "$dir/res" ] || continue
    cp -r "$dir/res" "$work/$name"
    # Forms that Debian's aapt rejects, rewritten in the copy: <id name="x"/> in values,
    # format= on <attr name="android:...">, and "@id/ references to ids not yet declared.
    find "$work/$name" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$work/$name" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$work/$name")
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$packages"
# Where src/main/java already holds a module's R$<type> class (numbers kept from the first commit),
# that nested class is left out of the generated R of the same package.
for holder in src/main/java/com/hihonor/uikit/*/R\$*.java; do
    r="$gen/$(dirname "${holder#src/main/java/}")/R.java"; type=$(basename "$holder" .java); type=${type#R\$}
    if [ -f "$r" ]; then sed -i "/^    public static final class $type {/,/^    }/d" "$r"; fi
done
