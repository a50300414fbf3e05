#!/bin/bash
# Unpacks every AAR that Maven copied (its classes.jar and libs/*.jar into one class folder, its
# res/ for aapt), then runs Debian's aapt over src/main/res and the AARs' res/: writes com.bh.biz.R
# (and the AARs' R classes) to generated-sources/r, the resource APK, and the
# test_config.properties that tells Robolectric where the APK and the manifest are.
set -e
fw=$1; mkdir -p "$3" "$4"; aars=$(cd "$2" && pwd); classes=$(cd "$3" && pwd); out=$(cd "$4" && pwd)
base=$(cd "$(dirname "$0")/.." && pwd)
res=(-S "$base/src/main/res"); pkgs=(com.webank.wbcloudfaceverify2)
for aar in "$aars"/*.aar; do
  d="${aar%.aar}"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    # aapt knows no <id> tag (aapt2's short form of an id item), and Debian's framework (API 29)
    # has no android:lStar (API 31)
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's|<id name=|<item type="id" name=|g' -e '/<attr name="android:lStar"\/>/d' {} +
  fi
  stamp="$classes/.$(basename "$d")"
  if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$classes" && jar xf "$j")
    done
    touch "$stamp"
  fi
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # support-compat's resources stand again, renamed only in package, in androidx core's: its R is made from those
  if [ "$pkg" = android.support.compat ]; then pkgs+=("$pkg"); continue; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$pkg")
  fi
done
rm -rf "$classes/META-INF" "$classes/module-info.class"
mkdir -p "$out/generated-sources/r" "$out/robolectric/com/android/tools"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-crunch -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$fw" -J "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.ap_"
cat > "$out/robolectric/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.bh.biz
EOT
