#!/usr/bin/env bash
# Unzips the AARs that Maven resolved (their classes into target/classes, or target/test-classes
# for test-only ones) and makes R for the app and every library with Debian's aapt.
set -euo pipefail
base=$1
target=$base/target
work=$target/aar
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # $1 = classpath file, $2 = classes dir; prints each unpacked AAR dir
    { tr ':' '\n' < "$1"; echo; } | while read -r aar; do
        [ -n "$aar" ] || continue
        dir=$work/$(basename "$aar" .aar)
        if [ ! -f "$dir/.done" ]; then
            rm -rf "$dir" && mkdir -p "$dir"
            unzip -qo "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -f "$jar" ] && unzip -qo "$jar" -d "$dir/classes" -x 'META-INF/*'
            done
            touch "$dir/.done"
        fi
        [ -d "$dir/classes" ] && cp -r "$dir/classes/." "$2/"
        echo "$dir"
    done
}

unpack "$target/aars-test.txt" "$target/test-classes" > /dev/null
res_args=() packages=()
for dir in $(unpack "$target/aars-main.txt" "$target/classes"); do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
