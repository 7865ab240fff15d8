#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links the resources of
# src/main/res and of the AARs with Debian's aapt into one resource apk, and writes the R classes, BuildConfig,
# jetifies support-library classes, the manifest with its placeholders filled and Robolectric's test_config.properties.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
app=com.brivoro.sports.onepat
gen=$target/generated-sources/aapt
work=$target/aar-unpacked

unpack() { # $1 aar folder, $2 classes folder, $3 unpack folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    # The test scope lists the main AARs too; only test-only ones go to the test classes.
    [ "$1" != "$target/aar/main" ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
    dir=$3/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      # aapt 1 reads neither <id name/> nor format on android: attrs in styleables nor @id before its @+id.
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr )format="[^"]*" (name="android:[^"]*")#\1\2#g' \
          -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
      fi
      # Classes built against the old support library get their AndroidX names, as Gradle's jetifier would.
      if unzip -p "$dir/classes.jar" | grep -a 'android/support/annotation/' >/dev/null; then
        java -cp "$target/tools/*" org.pantsbuild.jarjar.Main process "$base/build/jetify.rules" "$dir/classes.jar" "$dir/jetified.jar"
        mv "$dir/jetified.jar" "$dir/classes.jar"
      fi
    fi
    mkdir -p "$2"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}

mkdir -p "$work" "$gen"
unpack "$target/aar/main" "$target/classes" "$work/main"
unpack "$target/aar/test" "$target/test-classes" "$work/test"

manifest=$target/AndroidManifest.xml
sed "s/\${applicationId}/$app/g" "$base/src/main/AndroidManifest.xml" > "$manifest"

res_args=(-S "$base/src/main/res")
packages=lib.comm:com.huantansheng.easyphotos
for dir in "$work"/main/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages=$packages:$pkg
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$packages" -I "$framework" -J "$gen" -F "$target/resources.ap_"

mkdir -p "$gen/com/brivoro/sports/onepat"
cat > "$gen/com/brivoro/sports/onepat/BuildConfig.java" <<EOF
package $app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "$app";
}
EOF

# What the data binding compiler writes for an app with no binding layouts.
mkdir -p "$gen/androidx/databinding"
echo "package androidx.databinding; public interface DataBindingComponent {}" > "$gen/androidx/databinding/DataBindingComponent.java"
echo "package androidx.databinding; public class DataBinderMapperImpl extends MergedDataBinderMapper {}" > "$gen/androidx/databinding/DataBinderMapperImpl.java"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app
EOF
