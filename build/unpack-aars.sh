#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin:copy-dependencies put in <build-dir>/aar-files:
#   <build-dir>/aar/<group.artifact-version>/{AndroidManifest.xml,res/,assets/,classes.jar,libs/}
# and extracts each classes.jar (and libs/*.jar) into <build-dir>/classes so that
# kotlinc, javac and surefire/Robolectric see the classes.
# (maven-dependency-plugin's unpack goals fail with "No such archiver: 'aar'".)
# Usage: unpack-aars.sh <build-dir>
set -euo pipefail
TARGET=$1
SRC=$TARGET/aar-files
DST=$TARGET/aar
CLASSES=$TARGET/classes
mkdir -p "$DST" "$CLASSES"

extract() { # extract <zip> <dir> [entries...]
  local zip=$1 dir=$2 rc=0; shift 2
  if command -v unzip >/dev/null; then
    unzip -q -o "$zip" "$@" -d "$dir" 2>/dev/null || rc=$?
    # 1 = warnings only, 11 = no matching entries
    [ "$rc" -le 1 ] || [ "$rc" -eq 11 ] || { echo "unpack-aars: unzip $zip failed ($rc)" >&2; return "$rc"; }
  else
    (cd "$dir" && jar xf "$(readlink -f "$zip")" "$@")
  fi
}

. "$(dirname "$0")/res-compat.sh"

# an AAR that is no longer a dependency (version change) leaves classes behind: start over
if [ -d "$CLASSES/.aar-unpacked" ]; then
  for st in "$CLASSES"/.aar-unpacked/*; do
    [ -e "$st" ] || continue
    if [ ! -f "$SRC/$(basename "$st").aar" ]; then
      echo "unpack-aars: $(basename "$st") is gone: wiping $CLASSES and $DST"
      rm -rf "$CLASSES" "$DST"; mkdir -p "$CLASSES" "$DST"
      break
    fi
  done
fi

n=0
for aar in "$SRC"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  out=$DST/$name
  stamp=$CLASSES/.aar-unpacked/$name
  [ -f "$stamp" ] && continue   # released versions never change
  rm -rf "$out"; mkdir -p "$out"
  extract "$aar" "$out"
  fix_res "$out/res"
  [ -f "$out/classes.jar" ] && extract "$out/classes.jar" "$CLASSES"
  for j in "$out"/libs/*.jar; do [ -e "$j" ] && extract "$j" "$CLASSES"; done
  # the jar manifest of each AAR would overwrite the others: drop it
  rm -f "$CLASSES/META-INF/MANIFEST.MF"
  mkdir -p "$(dirname "$stamp")"; touch "$stamp"
  n=$((n+1))
done
echo "unpack-aars: $n AAR(s) unpacked, $(ls "$DST" | wc -l) in $DST"
