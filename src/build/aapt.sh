#!/usr/bin/env bash
# Android resources and AAR classes for a plain-Maven build (run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin:build-classpath listed the AARs):
#  1. explodes each AAR under target/aar/, patches aapt2-only syntax in its res/ for aapt v1;
#  2. copies its classes.jar (+ libs/*.jar) into target/classes (compile-scope AARs)
#     or target/test-classes (runtime/test-scope AARs), so javac, kotlinc and surefire see them;
#  3. runs aapt (v1) over app res + every library res/: R.java for the app and each library
#     package (target/generated-sources/aapt), compiled resources in target/app-resources.ap_;
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
#
# usage: aapt.sh <basedir> <build dir> <main aar list> <test aar list> <app package>
set -euo pipefail

BASEDIR=$1
TARGET=$2
MAIN_AARS=$3
TEST_AARS=$4
APP_PACKAGE=$5

FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

EXPLODED=$TARGET/aar
GEN=$TARGET/generated-sources/aapt
APK=$TARGET/app-resources.ap_
CONFIG_DIR=$TARGET/generated-test-resources/aapt/com/android/tools

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }

mkdir -p "$EXPLODED" "$GEN" "$CONFIG_DIR" "$APP_ASSETS"

res_args=()
packages=()

explode() { # <aar> <classes dir>
  local aar=$1 classes=$2 name dir jar stamp ids pkg
  # <last group segment>.<artifact>-<version>: androidx.core:core and androidx.test:core differ
  name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")").$(basename "$aar" .aar)
  dir=$EXPLODED/$name
  if [ ! -f "$dir/.exploded" ] || [ "$aar" -nt "$dir/.exploded" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt2-only value syntax that aapt v1 rejects:
      #  <id name="x"/>                      -> <item type="id" name="x"/>  ("Found tag id where item is expected")
      #  <attr format="f" name="android:x"/> -> <attr name="android:x"/>    ("Attribute android:x has already been defined")
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      # aapt2 accepts @id/x above the @+id/x that defines it in the same layout, aapt v1
      # does not ("No resource found that matches the given name"): declare all ids up front
      ids=$( (grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$dir/res" || true) | sed 's#@+id/##' | sort -u)
      if [ -n "$ids" ]; then
        mkdir -p "$dir/res/values"
        { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
          for id in $ids; do echo "  <item type=\"id\" name=\"$id\"/>"; done
          echo '</resources>'; } > "$dir/res/values/aapt1-ids.xml"
      fi
    fi
    touch "$dir/.exploded"
  fi
  mkdir -p "$classes"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    stamp=$classes/META-INF/aar/$name-$(basename "$jar" .jar).stamp
    if [ ! -f "$stamp" ] || [ "$jar" -nt "$stamp" ]; then
      unzip -qq -o "$jar" -d "$classes"
      rm -f "$classes/META-INF/MANIFEST.MF" "$classes/module-info.class"
      mkdir -p "$(dirname "$stamp")" && touch "$stamp"
    fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
}

for list in "$MAIN_AARS:$TARGET/classes" "$TEST_AARS:$TARGET/test-classes"; do
  file=${list%%:*}
  classes=${list#*:}
  IFS=: read -r -a aars < <(tr -d '\n' < "$file"; echo)
  for aar in "${aars[@]}"; do
    if [ -n "$aar" ]; then explode "$aar" "$classes"; fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")

# app res first (it wins), then each library's res as an overlay
cmd=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
  -M "$MANIFEST"
  -S "$APP_RES" "${res_args[@]}"
  -A "$APP_ASSETS"
  -I "$FRAMEWORK_RES"
  -J "$GEN")
if [ -n "$extra" ]; then cmd+=(--extra-packages "$extra"); fi
cmd+=(-F "$APK")

# skip aapt when nothing changed since the last run (same command, no newer res/manifest/assets)
if [ -f "$APK" ] && [ -f "$EXPLODED/aapt-command.txt" ] \
   && [ "$(cat "$EXPLODED/aapt-command.txt")" = "${cmd[*]}" ] \
   && [ -z "$(find "$MANIFEST" "$APP_RES" "$APP_ASSETS" "$0" -newer "$APK" -print -quit)" ]; then
  echo "aapt: up to date ($APK)"
else
  rm -rf "$GEN" "$APK" && mkdir -p "$GEN"
  "${cmd[@]}"
  echo "${cmd[*]}" > "$EXPLODED/aapt-command.txt"
  echo "aapt: app + ${#packages[@]} library res dirs -> $APK; R.java for $APP_PACKAGE + ${extra//:/ }"
fi

# Robolectric's build-system API: what AGP writes for unitTests.includeAndroidResources = true
cat > "$CONFIG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_resources=$APP_RES
android_merged_assets=$APP_ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
