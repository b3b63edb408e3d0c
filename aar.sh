#!/bin/bash
# Run by the build (exec-maven-plugin): puts the AARs in target/aar on the class paths, links the
# app's resources with theirs into target/res.apk with aapt, and compiles the R classes it writes.
set -e
cd target
mkdir -p classes test-classes r aars
res=(-S ../src/main/res)
pkgs=
for f in aar/*.aar; do
  d=aars/$(basename "$f" .aar)
  out=classes
  case "$f" in aar/monitor-*|aar/espresso-*) out=test-classes ;; esac
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out; fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    sed -i 's/<id name=/<item type="id" name=/g' "$d"/res/values*/*.xml
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M ../src/main/AndroidManifest.xml \
  "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -J r -F res.apk
javac -nowarn -d classes $(find r -name R.java)
