#!/usr/bin/env bash
# Build step, run by maven-antrun-plugin in generate-sources after maven-dependency-plugin has
# copied every AAR into target/aar: unpacks each AAR into its own folder, puts its classes.jar into
# target/classes, and links src/main/res with every AAR's res/ through Debian's aapt into the
# resource APK that Robolectric loads (target/resources.ap_) and R.java for the app and each AAR.
set -euo pipefail
mkdir -p target/classes target/generated-sources/r
res=(); packages=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ -J target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
