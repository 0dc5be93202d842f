#!/bin/bash
# Expands the AARs that Maven copied under target/aar (one folder each): their classes go into
# target/classes, test-only AARs' classes into target/test-aar-classes; then links their res/
# with src/main/res through aapt2 into R.java for every package and the resource apk that
# Robolectric loads (target/test-classes/com/android/tools/test_config.properties).
set -euo pipefail
BASE="$1"; OUT="$2"
AAPT2=$(command -v aapt2 || echo /usr/lib/android-sdk/build-tools/debian/aapt2)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
RES="$OUT/res"; GEN="$OUT/generated-sources/r"
mkdir -p "$OUT/classes" "$OUT/test-aar-classes" "$RES/compiled" "$GEN" "$OUT/test-classes/com/android/tools"

expand() { # folder, class output
  local d="$1" dest="$2" aar
  aar=$(ls "$d"/*.aar)
  if [ ! -e "$d/.done" ]; then
    (cd "$d" && unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true)
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # exit 11: a jar with nothing but META-INF
      [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$dest" || [ $? -eq 11 ]; }
    done
    touch "$d/.done"
  fi
}
for d in "$OUT"/aar/*/; do expand "${d%/}" "$OUT/classes"; done
for d in "$OUT"/aar-test/*/; do
  [ -d "$OUT/aar/$(basename "$d")" ] || expand "${d%/}" "$OUT/test-aar-classes"
done

# Resources: each library's res/ compiled apart, the app's last so that it overrides.
LIBS=(); PKGS="org.bradarex.apprtc"
for d in "$OUT"/aar/*/; do
  d=${d%/}; name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview keeps its own R.java under src/main/java
  [ -n "$pkg" ] && [ "$pkg" != "androidx.cardview" ] && PKGS="$PKGS:$pkg"
  if [ -d "$d/res" ]; then
    [ -f "$RES/compiled/$name.zip" ] || "$AAPT2" compile --dir "$d/res" -o "$RES/compiled/$name.zip"
    LIBS+=(-R "$RES/compiled/$name.zip")
  fi
done
rm -f "$RES/compiled/app.zip"
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$RES/compiled/app.zip"
"$AAPT2" link -I "$FRAMEWORK" --manifest "$BASE/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${LIBS[@]}" -R "$RES/compiled/app.zip" \
  --stable-ids "$BASE/src/main/stable-ids.txt" --extra-packages "$PKGS" \
  --java "$GEN" -o "$RES/resources.ap_"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$RES/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.quaviro.livetalk
PROPS
