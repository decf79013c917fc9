#!/usr/bin/env python3
"""Build step run by Maven before compiling (see pom.xml).

1. Unpacks each AAR that Maven copied to target/aar-files and puts its classes.jar (and its libs/*.jar) into target/classes, so that the
   compilers and the tests see the AAR classes (Maven puts no AAR on a class path).
2. Copies src/main/java into target/java, less what build/out-of-build.txt names (one path prefix a line,
   relative to src/main/java; '#' starts a comment): what is out of the build stays out of the compile.
3. Links the resources with Debian's aapt against framework-res.apk: src/main/res first, then each AAR's res/
   (a copy, less what aapt of API 29 can't read); writes R.java for the app, for the extra packages the code
   names and for each AAR's package, the resource APK, and Robolectric's test_config.properties.
4. Compiles the native stand-ins of stubs/native (gcc, the JDK's include folder given as the first argument,
   Debian's libmp3lame) into target/native, the tests' java.library.path.
"""
import os, re, shutil, subprocess, sys, zipfile, glob

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
aars = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.pelmezo.recording2text"
EXTRA_PACKAGES = ["com.pridaria", "com.alvaza", "com.mobile.auth"]


def unpack_aars():
    for f in glob.glob(os.path.join(target, "aar-files", "*.aar")):
        dest = os.path.join(aars, os.path.basename(f)[:-4])
        if os.path.isdir(dest) and os.path.getmtime(dest) >= os.path.getmtime(f):
            continue
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(f) as z:
            z.extractall(dest, [n for n in z.namelist() if n in ("classes.jar", "AndroidManifest.xml")
                                or n.startswith(("res/", "libs/"))])


def unpack_aar_classes():
    """Also deletes what an earlier build compiled, so that no file compiles against stale classes."""
    os.makedirs(classes, exist_ok=True)
    names = set()
    for jar in sorted(glob.glob(os.path.join(aars, "*", "classes.jar")) + glob.glob(os.path.join(aars, "*", "libs", "*.jar"))):
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith("/") or n.upper().startswith("META-INF/") and n.endswith((".SF", ".RSA", ".DSA")):
                    continue
                names.add(os.path.normpath(n))
                dest = os.path.join(classes, n)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with z.open(n) as src, open(dest, "wb") as out:
                    shutil.copyfileobj(src, out)
    for d, _, files in os.walk(classes):
        for n in files:
            if os.path.relpath(os.path.join(d, n), classes) not in names:
                os.remove(os.path.join(d, n))


def copy_sources():
    src = os.path.join(root, "src", "main", "java")
    dst = os.path.join(target, "java")
    out = []
    with open(os.path.join(root, "build", "out-of-build.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                out.append(line)
    wanted = set()
    for d, _, files in os.walk(src):
        for n in files:
            rel = os.path.relpath(os.path.join(d, n), src)
            if not any(rel == p or rel.startswith(p.rstrip("/") + "/") for p in out):
                wanted.add(rel)
    if os.path.isdir(dst):
        for d, _, files in os.walk(dst):
            for n in files:
                rel = os.path.relpath(os.path.join(d, n), dst)
                if rel not in wanted:
                    os.remove(os.path.join(d, n))
    for rel in wanted:
        s, t = os.path.join(src, rel), os.path.join(dst, rel)
        if os.path.exists(t) and os.path.getmtime(t) >= os.path.getmtime(s) and os.path.getsize(t) == os.path.getsize(s):
            continue
        os.makedirs(os.path.dirname(t), exist_ok=True)
        shutil.copy2(s, t)


NEWER_QUALIFIER = re.compile(r"-v(3[0-9]|2[9])\b")


def dedupe_attrs(m):
    """aapt of API 29 refuses an attribute named twice in one declare-styleable; keeps the first."""
    seen, out = set(), []
    for line in m.group(0).split("\n"):
        key = re.match(r'\s*<attr name="(android:[^"]+)"\s*/>\s*$', line)
        if key and key.group(1) in seen:
            continue
        if key:
            seen.add(key.group(1))
        out.append(line)
    return "\n".join(out)


def aar_resources():
    """Copies of the AARs' res/ that aapt of API 29 reads, and the AARs' packages."""
    dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(aars, "*"))):
        manifest = os.path.join(aar, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
        res = os.path.join(aar, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        copy = os.path.join(target, "aar-res", os.path.basename(aar))
        shutil.rmtree(copy, ignore_errors=True)
        for d in os.listdir(res):
            if NEWER_QUALIFIER.search(d):
                continue  # resources for API 29 and later: the API 29 framework lacks their attributes
            shutil.copytree(os.path.join(res, d), os.path.join(copy, d))
        macros = {}
        for f in glob.glob(os.path.join(copy, "values*", "*.xml")):
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()))
        for f in glob.glob(os.path.join(copy, "*", "*.xml")):
            text = open(f, encoding="utf-8").read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new)
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
            new = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe_attrs, new, flags=re.S)
            new = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", new)
            new = re.sub(r'\s*<item name="android:[a-zA-Z]*(lStar|Blur|blur|WindowLayoutInDisplayCutoutMode)[^"]*"[^<]*</item>', "", new)
            new = re.sub(r'\s(android|app):lStar="[^"]*"', "", new)
            if "/layout" in f:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(f, "w", encoding="utf-8").write(new)
        dirs.append(copy)
    return dirs, packages


def link_resources():
    res_dirs, packages = aar_resources()
    app_res = os.path.join(root, "src", "main", "res")
    manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
    assets = os.path.join(root, "src", "main", "assets")
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    extra = [p for p in EXTRA_PACKAGES + packages if p != APP_PACKAGE]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", FRAMEWORK, "-J", gen, "-F", apk, "--extra-packages", ":".join(extra)]
    for d in [app_res] + res_dirs:
        cmd += ["-S", d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    # aapt of API 29 leaves android:lStar (API 31) out of the styleables, but androidx.core's colour-list inflater
    # reads ColorStateListItem_android_lStar first: that name gets the index of the library's own lStar, so colour
    # lists (and the views that style themselves with them) inflate.
    for f in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        text = open(f, encoding="utf-8").read()
        m = re.search(r"public static final int ColorStateListItem_lStar = (\d+);", text)
        if m and "ColorStateListItem_android_lStar" not in text:
            text = text.replace(m.group(0), m.group(0) + "\n        public static final int ColorStateListItem_android_lStar = %s;" % m.group(1))
            open(f, "w", encoding="utf-8").write(text)
    # The assets go into the resource APK by zipfile: aapt's -A refuses the non-ASCII names the app gives them.
    if os.path.isdir(assets):
        with zipfile.ZipFile(apk, "a") as z:
            for d, _, files in os.walk(assets):
                for n in files:
                    f = os.path.join(d, n)
                    z.write(f, "assets/" + os.path.relpath(f, assets).replace(os.sep, "/"))
    config_dir = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % apk)
        if os.path.isdir(assets):
            f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def compile_native(java_home):
    out = os.path.join(target, "native", "libhdLameMp3.so")
    src = os.path.join(root, "stubs", "native", "hdLameMp3.c")
    if os.path.exists(out) and os.path.getmtime(out) >= os.path.getmtime(src):
        return
    shutil.rmtree(os.path.dirname(out), ignore_errors=True)
    os.makedirs(os.path.dirname(out))
    include = os.path.join(java_home, "include")
    subprocess.run(["gcc", "-shared", "-fPIC", "-O2", "-I", include, "-I", os.path.join(include, "linux"),
                    src, "-o", out, "-lmp3lame"], check=True)


if __name__ == "__main__":
    unpack_aars()
    unpack_aar_classes()
    copy_sources()
    link_resources()
    compile_native(sys.argv[1])
