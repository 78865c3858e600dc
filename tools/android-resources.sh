#!/bin/bash
# Runs in generate-sources (exec-maven-plugin), from the project root.
#  1. unzips every AAR that maven-dependency-plugin copied to target/aars/{main,test}
#  2. puts the classes of each AAR (classes.jar + libs/*.jar) into target/classes
#     (main) or target/test-classes (test-only AARs): both folders are on Maven's
#     class paths already, so kotlinc, javac and surefire see them
#  3. filters the libraries' res for aapt v1 + API 29 (tools/filter-res.py)
#  4. aapt: R.java for the app and every library package with resources,
#     and target/android/resources.ap_ for Robolectric's binary resources mode
set -euo pipefail
APP_PACKAGE=$1
# more packages that get a copy of the app's R (the sources import common.R, partition.R, ...)
APP_R_PACKAGES=${2:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target
OUT=$T/android
GEN=$T/generated-sources/aapt
rm -rf "$OUT" "$GEN"
mkdir -p "$OUT/aar" "$OUT/res" "$GEN" "$T/classes" "$T/test-classes"

for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in "$T"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$OUT/aar/$scope/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
  done
done

# -S order = priority: the first -S wins a clash (checked: an app string overrides appcompat's);
# libraries follow in file-name order, no clash between them arose here
filter_args=() ; S_ARGS=(-S src/main/res -S "$OUT/res/_framework-compat") ; PKGS=()
for d in "$OUT"/aar/main/*/; do
  d=${d%/}; name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    filter_args+=("$d/res" "$OUT/res/$name")
    S_ARGS+=(-S "$OUT/res/$name")
  fi
  # a library needs its own R class when its R.txt has symbols
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && PKGS+=("$pkg")
  fi
done
python3 tools/filter-res.py "$FRAMEWORK" "$OUT/res/_framework-compat" "${filter_args[@]}"
EXTRA=$(printf '%s\n' "${PKGS[@]}" ${APP_R_PACKAGES//:/ } | sort -u | paste -sd: -)

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${S_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_" > "$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log" >&2; exit 1; }
echo "aapt: R for $APP_PACKAGE + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages; $OUT/resources.ap_" >&2
