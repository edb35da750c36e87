#!/usr/bin/env python3
"""Unzips the AARs that Maven copied into TARGET/aar, fixes their resources for Debian's aapt
(API 29, aapt 1) and links the app's and the libraries' resources.

Writes: TARGET/classes (every AAR's classes.jar and libs/*.jar), TARGET/generated-sources/r (R.java
of the app and of each library package), TARGET/resources.ap_ (the resource APK, assets included) and
TARGET/classes/com/android/tools/test_config.properties, which tells Robolectric where they are.
Usage: prepare.py TARGET APP_DIR
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.sylenia.kscontrol"
# R packages that the committed bindings name and that hold no resources of their own here.
EXTRA_PACKAGES = ["androidx.media", "androidx.legacy.v4", "com.airbnb.lottie"]
# Platform attributes newer than API 29 that the libraries' styleables name, with their public ids.
PLATFORM_ATTRS = {"lStar": 0x01010647}
LATER = {}


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], check=True,
                         capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+)", out))


def skipped(folder):
    m = re.search(r"-v(\d+)$", folder)
    return m is not None and int(m.group(1)) >= 30


def fix_values(text, known, macros):
    text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
    text = re.sub(r"<macro name=\"\w+\">[^<]*</macro>\s*", "", text)
    text = re.sub(r"<id name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<id name=(\"[^\"]*\")>\s*</id>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<dimen name=(\"[^\"]*\")>(-?[\d.]+%)</dimen>",
                  r'<item type="dimen" format="fraction" name=\1>\2</item>', text)

    def unknown(name):
        return name not in known

    def styleable(m):
        seen = set()
        lines = []
        for attr in re.finditer(r"<attr\b[^>]*?/>|<attr\b[^>]*>.*?</attr>", m.group(2), re.S):
            name = re.search(r"name=\"([^\"]+)\"", attr.group(0)).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith("android:") and unknown(name[8:]):
                # aapt knows API 29 only; the platform's id goes back into R afterwards
                LATER.setdefault(re.search(r"name=\"(\w+)\"", m.group(1)).group(1), set()).add(name[8:])
                continue
            item = attr.group(0)
            if name.startswith("android:"):
                item = '<attr name="%s"/>' % name
            lines.append(item)
        return m.group(1) + "".join(lines) + "</declare-styleable>"

    text = re.sub(r"(<declare-styleable[^>]*>)(.*?)</declare-styleable>", styleable, text, flags=re.S)
    text = re.sub(r"\s*<attr\b[^>]*?\bname=\"android:(\w+)\"[^>]*?/>",
                  lambda m: "" if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r"\s*<item name=\"android:(\w+)\"[^>]*>[^<]*</item>",
                  lambda m: "" if unknown(m.group(1)) else m.group(0), text)
    return expand_macros(text, macros)


def add_later_attrs(gen):
    """Puts the platform attributes newer than API 29 back into the styleables that name them, in
    each R.java: the id into the sorted array, and the index fields renumbered, as aapt would have."""
    for root, _, files in os.walk(gen):
        for name in files:
            path = os.path.join(root, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            for styleable, attrs in LATER.items():
                m = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % styleable, text)
                if not m:
                    continue
                old = [int(x, 16) for x in re.findall(r"0x[0-9a-f]+", m.group(2))]
                new = sorted(old + [PLATFORM_ATTRS[a] for a in attrs])
                text = (text[:m.start(2)] + "\n            " + ", ".join("0x%08x" % i for i in new) + "\n        "
                        + text[m.end(2):])
                text = re.sub(r"(public static int %s_\w+ = )(\d+);" % styleable,
                              lambda f: f.group(1) + str(new.index(old[int(f.group(2))])) + ";", text)
                first = text.index("public static int %s_" % styleable)
                text = text[:first] + "".join("public static int %s_android_%s = %d;\n        "
                                              % (styleable, a, new.index(PLATFORM_ATTRS[a])) for a in sorted(attrs)) + text[first:]
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


def expand_macros(text, macros):
    return re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)


def fix_xml(text, known, macros):
    text = re.sub(r"\s+android:(\w+)=\"[^\"]*\"",
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    text = text.replace('"@id/', '"@+id/')
    return expand_macros(text, macros)


def copy_res(src, dst, known, macros):
    for folder in sorted(os.listdir(src)):
        if skipped(folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                text = fix_values(text, known, macros)
            else:
                text = fix_xml(text, known, macros)
            with open(out, "w", encoding="utf-8") as f:
                f.write(text)


def unpack(target):
    """Unzips each AAR once; returns (res folders, library packages with resources)."""
    aars = os.path.join(target, "aar")
    classes = os.path.join(target, "classes")
    exploded = os.path.join(target, "aar-exploded")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(os.listdir(aars)):
        folder = os.path.join(exploded, aar[:-4])
        if os.path.isdir(folder):
            continue
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            z.extractall(folder)
        jars = [os.path.join(folder, "classes.jar")]
        libs = os.path.join(folder, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if not os.path.isfile(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.startswith("META-INF/MANIFEST") or entry.endswith("/"):
                        continue
                    z.extract(entry, classes)
    return [os.path.join(exploded, d) for d in sorted(os.listdir(exploded))]


def main():
    target, app = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
    libraries = unpack(target)
    known = framework_attrs()
    macros = {}
    for lib in libraries:
        values = os.path.join(lib, "res", "values", "values.xml")
        if os.path.isfile(values):
            with open(values, encoding="utf-8") as f:
                macros.update(re.findall(r"<macro name=\"(\w+)\">([^<]*)</macro>", f.read()))
    fixed = os.path.join(target, "aar-res")
    shutil.rmtree(fixed, ignore_errors=True)
    packages = list(EXTRA_PACKAGES)
    res_args = ["-S", os.path.join(app, "src", "main", "res")]
    for lib in libraries:
        res = os.path.join(lib, "res")
        rtxt = os.path.join(lib, "R.txt")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        out = os.path.join(fixed, os.path.basename(lib))
        copy_res(res, out, known, macros)
        res_args += ["-S", out]
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
            with open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8") as f:
                package = re.search(r"package=\"([^\"]+)\"", f.read()).group(1)
            if package not in packages:
                packages.append(package)
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    manifest = os.path.join(app, "src", "main", "AndroidManifest.xml")
    command = ["aapt", "package", "-f", "-m", "-J", gen, "-M", manifest, *res_args,
               "--auto-add-overlay", "--non-constant-id", "--extra-packages", ":".join(packages),
               "-I", FRAMEWORK, "-F", apk]
    assets = os.path.join(app, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    subprocess.run(command, check=True)
    add_later_attrs(gen)
    config = os.path.join(target, "classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, APP_PACKAGE))


if __name__ == "__main__":
    main()
