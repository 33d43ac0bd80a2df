# shellcheck shell=bash
# aapt1 compatibility rewrites for resources written for aapt2 (AAR res/ and the app's own res/).
#  - <id name="x"/>                       -> <item type="id" name="x"/>   aapt1: "Found tag id where item is expected"
#  - <attr format=".." name="android:x"/> -> <attr name="android:x"/>     aapt1: "Attribute "android:x" has already been defined"
#  - "@id/x" outside values/              -> "@+id/x"                    aapt1 has no forward id references:
#                                            "No resource found that matches the given name (at '...' with value '@id/x')"
fix_res() {
  local res=$1
  [ -d "$res" ] || return 0
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#"@id/#"@+id/#g'
}
