#!/usr/bin/env bash
# Runs Debian's aapt (aapt1) over the app's res/ plus the res/ of every unpacked AAR.
# Produces: R.java for the app package + all extra packages, and a resource apk
# (resources.arsc + compiled XML + assets) that Robolectric loads in binary mode.
# Usage: aapt.sh <basedir> <build-dir> [frameworkExtra=true|false]
#   frameworkExtra=true also includes build/framework-extra (package "android", id 0x01) that declares
#   android:attr/lStar = 0x0101063d (API 31), which androidx.core >= 1.7.0 needs and API 29 framework-res lacks.
set -euo pipefail
BASEDIR=$1
TARGET=$2
FRAMEWORK_EXTRA=${3:-false}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR_DIR=$TARGET/aar
GEN=$TARGET/generated-sources/r
OUT=$TARGET/aapt
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

NEWGEN=$OUT/r-new
rm -rf "$NEWGEN"
mkdir -p "$GEN" "$OUT" "$NEWGEN"

. "$(dirname "$0")/res-compat.sh"
# the app's res/ goes through the same aapt1 rewrites as the AARs' (on a copy)
rm -rf "$OUT/app-res"; cp -r "$BASEDIR/src/main/res" "$OUT/app-res"; fix_res "$OUT/app-res"

# app res first: with aapt1 the left-most -S wins, later ones are overlays
S_ARGS=(-S "$OUT/app-res")
# app's own extra R packages (one per line, # comments allowed)
PKGS=()
if [ -f "$BASEDIR/build/r-packages.txt" ]; then
  while IFS= read -r line; do
    line=${line%%#*}; line=$(echo "$line" | tr -d '[:space:]')
    [ -n "$line" ] && PKGS+=("$line")
  done < "$BASEDIR/build/r-packages.txt"
fi

# every unpacked AAR (sorted for a stable order); only those with resources need an R class
while IFS= read -r mf; do
  d=$(dirname "$mf")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    S_ARGS+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$mf" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done < <(find "$AAR_DIR" -name AndroidManifest.xml | LC_ALL=C sort)

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | { grep -vx "$APP_PKG" || true; } | LC_ALL=C sort -u | paste -sd: -)

I_ARGS=(-I "$FRAMEWORK")
if [ "$FRAMEWORK_EXTRA" = true ]; then
  aapt package -f -x -M "$BASEDIR/build/framework-extra/AndroidManifest.xml" \
    -S "$BASEDIR/build/framework-extra/res" -F "$OUT/framework-extra.apk"
  I_ARGS+=(-I "$OUT/framework-extra.apk")
fi

A_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && A_ARGS=(-A "$BASEDIR/src/main/assets")

CMD=(aapt package -f -m
  --auto-add-overlay
  --no-version-vectors
  -M "$MANIFEST"
  "${I_ARGS[@]}"
  "${S_ARGS[@]}"
  "${A_ARGS[@]}"
  --extra-packages "$EXTRA"
  -J "$NEWGEN"
  -F "$OUT/resources.ap_")
printf '%q ' "${CMD[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
# (with framework-extra, aapt warns "entry index(1597) is beyond type entryCount(1543)" for each use of lStar: drop that noise)
"${CMD[@]}" 2> >(grep -v '^ResourceType W' >&2)

# copy only R.java files whose content changed, so the separate R compile is skipped when nothing changed
changed=0
while IFS= read -r f; do
  rel=${f#"$NEWGEN"/}
  if ! cmp -s "$f" "$GEN/$rel"; then mkdir -p "$(dirname "$GEN/$rel")"; cp "$f" "$GEN/$rel"; changed=$((changed+1)); fi
done < <(find "$NEWGEN" -name '*.java')
while IFS= read -r f; do
  rel=${f#"$GEN"/}
  [ -f "$NEWGEN/$rel" ] || { rm -f "$f"; changed=$((changed+1)); }
done < <(find "$GEN" -name '*.java')

# Robolectric's build-system API: tells it which manifest / resource apk / package to use
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files ($changed changed), apk $(stat -c %s "$OUT/resources.ap_") bytes"
