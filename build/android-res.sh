#!/usr/bin/env bash
# Android part of the Maven build (generate-sources), run by exec-maven-plugin:
#  1. unzips each AAR that Maven resolved (target/aar-app.txt, target/aar-test.txt) and puts its classes.jar
#     into target/classes (test-only AARs into target/test-classes), so javac and surefire see them;
#  2. compiles the AARs' res/ and src/main/res with aapt2 and links them against Debian's framework-res.apk into
#     target/app-res.apk (read by Robolectric) and the R classes in target/generated-sources/r.
set -euo pipefail
pkg="$1"; framework="$2"; t="${3:-target}"
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install aapt" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # list-file classes-dir
  [ -f "$1" ] || return 0
  for aar in $(tr ':' '\n' < "$1"); do
    [ -f "$aar" ] || continue
    d="$t/aar/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    fi
    mkdir -p "$2"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}
unpack "$t/aar-app.txt" "$t/classes"
unpack "$t/aar-test.txt" "$t/test-classes"

rm -rf "$t/aapt2" "$t/generated-sources/r"
mkdir -p "$t/aapt2" "$t/generated-sources/r" src/main/assets
libs=()
extra="$pkg"
for aar in $(tr ':' '\n' < "$t/aar-app.txt"); do
  d="$t/aar/$(basename "$aar" .aar)"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$t/aapt2/lib-$(basename "$d").zip"
    libs+=("$t/aapt2/lib-$(basename "$d").zip")
    extra="$extra:$p"
  fi
done
aapt2 compile --dir src/main/res -o "$t/aapt2/app.zip"
aapt2 link -o "$t/app-res.apk" -I "$framework" --manifest src/main/AndroidManifest.xml \
  --java "$t/generated-sources/r" --extra-packages "$extra" --auto-add-overlay -A src/main/assets \
  "${libs[@]}" -R "$t/aapt2/app.zip"
