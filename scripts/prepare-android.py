#!/usr/bin/env python3
"""Android build steps that Maven has no plug-in for (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR in target/aars: classes.jar and libs/*.jar into target/classes, res/ (rewritten
   for Debian's aapt v1) beside it.
2. Builds target/ext.apk: the resources of package `android` added after API 29 (the framework-res.apk
   that Debian's aapt reads), with their real ids from android-all's android.R.
3. Runs aapt over the app's res (src/main/res, first) and the AARs' res: target/resources.ap_ for
   Robolectric, R.java for the app and for every R package the code imports, and each library's R
   from its R.txt with the app's values.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where the manifest and
   the resources are.
5. Mirrors the sources that compile into target/src-main: every file under src/main/java and
   stubs/android/java, less the files named in excluded-sources.txt.
"""
import os, re, shutil, subprocess, sys, zipfile, hashlib

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), ".."))
T = os.path.join(ROOT, "target")
APP_PACKAGE = "dk.torletro.ott.leanback"
# R packages the code imports beside the app's own: each gets the app's whole R.
EXTRA_R_PACKAGES = ["dk.soltanex.epg.api.torletro", "dk.torletro.synopsis", "dk.torletro.tv.leanback",
                    "dk.torletro.ott", "tv.agama.emp.stats.media3", "butterknife"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
SOURCE_ROOTS = ["src/main/java", "stubs/android/java"]
EXCLUDED = os.path.join(ROOT, "excluded-sources.txt")


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))
    return r.stdout


def stamp_ok(path, key):
    return os.path.exists(path) and open(path).read() == key


# ---------- 1. AARs ----------
def fix_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    text = re.sub(r'<dimen\s+name="([^"]+)">\s*(-?[0-9.]+%)\s*</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def extract_jar(jar, classes):
    with zipfile.ZipFile(jar) as cj:
        for m in cj.namelist():
            if m.endswith("/"):
                continue
            if not m.startswith("META-INF/") or m.endswith((".kotlin_module", ".version")):
                cj.extract(m, classes)


def unpack_aars():
    aars = sorted(f for f in os.listdir(os.path.join(T, "aars")) if f.endswith(".aar")) if os.path.isdir(os.path.join(T, "aars")) else []
    key = "\n".join(aars)
    classes = os.path.join(T, "classes")
    stamp = os.path.join(T, "aar", ".stamp")
    if stamp_ok(stamp, key):
        # classes from earlier compiles must not stand in for sources now left out: start afresh
        shutil.rmtree(classes, ignore_errors=True)
        for a in aars:
            d = os.path.join(T, "aar", a[:-4])
            for dp, _, fs in os.walk(d):
                for f in fs:
                    if f.endswith(".jar"):
                        extract_jar(os.path.join(dp, f), classes)
        return aars
    shutil.rmtree(classes, ignore_errors=True)
    shutil.rmtree(os.path.join(T, "aar"), ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    macros = {}
    for a in aars:
        d = os.path.join(T, "aar", a[:-4])
        os.makedirs(d)
        with zipfile.ZipFile(os.path.join(T, "aars", a)) as z:
            for n in z.namelist():
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    z.extract(n, d)
                    extract_jar(os.path.join(d, n), classes)
                elif n.startswith("res/") or n in ("R.txt", "AndroidManifest.xml"):
                    z.extract(n, d)
        res = os.path.join(d, "res")
        for dp, _, fs in os.walk(res):
            for f in fs:
                if f.endswith(".xml"):
                    p = os.path.join(dp, f)
                    t = open(p, encoding="utf-8").read()
                    for m in re.finditer(r'<macro\s+name="([^"]+)">([^<]*)</macro>', t):
                        macros[m.group(1)] = m.group(2).strip()
    # rewrite for aapt v1
    for dp, _, fs in os.walk(os.path.join(T, "aar")):
        for f in fs:
            if not f.endswith(".xml") or "/res/" not in dp + "/":
                continue
            p = os.path.join(dp, f)
            t = open(p, encoding="utf-8").read()
            o = t
            t = re.sub(r"\s*<macro\s+name=\"[^\"]+\">[^<]*</macro>", "", t)
            t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
            if os.path.basename(dp).startswith("values"):
                t = fix_values(t)
            else:
                t = t.replace('"@id/', '"@+id/')
            if t != o:
                open(p, "w", encoding="utf-8").write(t)
    open(stamp, "w").write(key)
    return aars


def aar_res_dirs(aars):
    out = []
    for a in aars:
        r = os.path.join(T, "aar", a[:-4], "res")
        if os.path.isdir(r) and os.listdir(r):
            out.append(r)
    return out


# ---------- 2. ext.apk ----------
def build_ext():
    apk = os.path.join(T, "ext.apk")
    if os.path.exists(apk):
        return apk
    jar = os.path.join(os.environ.get("REPO_LOCAL", os.path.expanduser("~/.m2/repository")),
                       "org/robolectric/android-all", os.environ["ANDROID_ALL"],
                       "android-all-%s.jar" % os.environ["ANDROID_ALL"])
    have = set()
    for line in run(["aapt", "dump", "resources", FRAMEWORK]).splitlines():
        m = re.search(r"spec resource 0x[0-9a-f]+ android:([a-z]+)/([A-Za-z0-9_.]+):", line)
        if m:
            have.add((m.group(1), m.group(2)))
    types = ["attr", "color", "dimen", "string", "id", "integer", "bool", "style", "drawable"]
    out = run(["javap", "-constants", "-cp", jar] + ["android.R$" + t for t in types])
    items, cur = [], None
    for line in out.splitlines():
        m = re.match(r".*class android\.R\$(\w+)", line)
        if m:
            cur = m.group(1)
            continue
        m = re.search(r"public static final int (\w+) = (-?\d+);", line)
        if m and cur:
            name = m.group(1)
            if cur == "style":
                name = name.replace("_", ".")
            if (cur, name) not in have:
                items.append((cur, name, int(m.group(2)) & 0xffffffff))
    d = os.path.join(T, "ext-res")
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, "res/values"))
    body = {"attr": '<attr name="%s" format="reference|string|color|dimension|boolean|integer|float|fraction"/>',
            "color": '<color name="%s">#ff000000</color>', "dimen": '<dimen name="%s">0dp</dimen>',
            "string": '<string name="%s"></string>', "id": '<item type="id" name="%s"/>',
            "integer": '<integer name="%s">0</integer>', "bool": '<bool name="%s">false</bool>',
            "style": '<style name="%s"/>', "drawable": '<drawable name="%s">#00000000</drawable>'}
    with open(os.path.join(d, "res/values/values.xml"), "w") as f:
        f.write("<resources>\n")
        for t, n, i in items:
            f.write(body[t] % n + "\n")
            f.write('<public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, i))
        f.write("</resources>\n")
    with open(os.path.join(d, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"), "-S", os.path.join(d, "res"), "-F", apk])
    return apk


# ---------- 3. app resources and R ----------
def read_rtxt(path):
    vals = {}
    for line in open(path):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            kind, typ, name, val = parts
            vals[(typ, name)] = (kind, val.strip())
    return vals


def write_r(package, entries, app_vals, dest, final=False):
    by_type = {}
    for (typ, name) in entries:
        if (typ, name) in app_vals:
            by_type.setdefault(typ, []).append((name, app_vals[(typ, name)]))
    p = os.path.join(dest, *package.split("."))
    os.makedirs(p, exist_ok=True)
    mod = "public static final" if final else "public static"
    with open(os.path.join(p, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for typ in sorted(by_type):
            f.write("  public static final class %s {\n" % typ)
            for name, (kind, val) in sorted(by_type[typ]):
                if kind == "int[]":
                    f.write("    %s int[] %s = %s;\n" % (mod, name, val))
                else:
                    f.write("    %s int %s = %s;\n" % (mod, name, val))
            f.write("  }\n")
        f.write("}\n")


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def stage_navigation(res):
    """aapt v1 has no `navigation` resource type: stage a copy of res/ with navigation/*.xml moved
    to xml/ (NavInflater only needs Resources.getXml), and return the graph names."""
    nav = os.path.join(res, "navigation")
    if not os.path.isdir(nav):
        return res, []
    staged = os.path.join(T, "app-res")
    shutil.rmtree(staged, ignore_errors=True)
    shutil.copytree(res, staged, ignore=shutil.ignore_patterns("navigation"))
    os.makedirs(os.path.join(staged, "xml"), exist_ok=True)
    names = []
    for f in sorted(os.listdir(nav)):
        if f.endswith(".xml"):
            if os.path.exists(os.path.join(staged, "xml", f)):
                sys.exit("navigation/%s clashes with xml/%s" % (f, f))
            shutil.copy(os.path.join(nav, f), os.path.join(staged, "xml", f))
            names.append(f[:-4])
    return staged, names


def add_navigation_type(names, rtxt, app_r):
    """Give each staged graph an R.navigation field with its xml resource id."""
    vals = read_rtxt(rtxt)
    lines = []
    with open(rtxt, "a") as f:
        for n in names:
            kind, val = vals[("xml", n)]
            f.write("int navigation %s %s\n" % (n, val))
            lines.append("        public static final int %s=%s;\n" % (n, val))
    text = open(app_r).read()
    i = text.rstrip().rfind("}")
    text = text[:i] + "    public static final class navigation {\n" + "".join(lines) + "    }\n" + text[i:]
    open(app_r, "w").write(text)


def build_resources(aars, ext):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST]
    nav_names = []
    if os.path.isdir(APP_RES):
        app_res, nav_names = stage_navigation(APP_RES)
        cmd += ["-S", app_res]
    for r in aar_res_dirs(aars):
        cmd += ["-S", r]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    rtxt_dir = os.path.join(T, "r-txt")
    os.makedirs(rtxt_dir, exist_ok=True)
    cmd += ["-I", ext, "-I", FRAMEWORK, "-J", gen, "--output-text-symbols", rtxt_dir, "-F", os.path.join(T, "resources.ap_")]
    run(cmd)
    if nav_names:
        add_navigation_type(nav_names, os.path.join(rtxt_dir, "R.txt"), os.path.join(gen, *APP_PACKAGE.split("."), "R.java"))
    app_vals = read_rtxt(os.path.join(rtxt_dir, "R.txt"))
    app_r = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    text = open(app_r).read()
    for pkg in EXTRA_R_PACKAGES:
        p = os.path.join(gen, *pkg.split("."))
        os.makedirs(p, exist_ok=True)
        open(os.path.join(p, "R.java"), "w").write(text.replace("package %s;" % APP_PACKAGE, "package %s;" % pkg, 1))
    merged = {}
    for a in aars:
        d = os.path.join(T, "aar", a[:-4])
        rt, mf = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not (os.path.exists(rt) and os.path.exists(mf)):
            continue
        pkg = package_of(mf)
        if pkg and pkg != APP_PACKAGE and pkg not in EXTRA_R_PACKAGES:
            merged.setdefault(pkg, set()).update(read_rtxt(rt).keys())
    for pkg, entries in merged.items():
        if entries:
            write_r(pkg, entries, app_vals, gen)


# ---------- 4. Robolectric's test config ----------
def test_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src/main/assets"))
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


# ---------- 5. sources that compile ----------
def excluded():
    out = set()
    if os.path.exists(EXCLUDED):
        for line in open(EXCLUDED, encoding="utf-8"):
            line = line.strip()
            if line and not line.startswith("#"):
                out.add(line.split()[0])
    return out


def mirror_sources():
    skip = excluded()
    dest = os.path.join(T, "src-main")
    shutil.rmtree(dest, ignore_errors=True)
    n = 0
    for root in SOURCE_ROOTS:
        base = os.path.join(ROOT, root)
        for dp, _, fs in os.walk(base):
            for f in fs:
                if not f.endswith((".kt", ".java")):
                    continue
                rel = os.path.relpath(os.path.join(dp, f), ROOT)
                if rel in skip:
                    continue
                target = os.path.join(dest, os.path.relpath(os.path.join(dp, f), base))
                os.makedirs(os.path.dirname(target), exist_ok=True)
                os.symlink(os.path.join(dp, f), target)
                n += 1
    os.makedirs(dest, exist_ok=True)
    print("prepare-android: %d source files in the build, %d left out" % (n, len(skip)))


if __name__ == "__main__":
    aars = unpack_aars()
    ext = build_ext()
    build_resources(aars, ext)
    test_config()
    mirror_sources()
