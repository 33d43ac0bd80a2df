#!/usr/bin/env python3
"""Recomputes build/excluded-sources.txt: the files of src/main/java (and stubs/) that do not compile yet.

Starts from the given list (default: none excluded), runs the Maven compile, adds every file that
kotlinc or javac reports an error in, and repeats until the compile passes. Files that compile stay in.
Usage, from the project root: python3 build/fixpoint.py [--start FILE] [--keep FILE]
  --start FILE  begin with the exclusions in FILE instead of an empty list
  --keep FILE   patterns that stay excluded whatever happens (copies built elsewhere, files left out on purpose)
"""
import argparse, os, re, subprocess, sys

ap = argparse.ArgumentParser()
ap.add_argument("--start")
ap.add_argument("--keep", default="build/excluded-keep.txt")
ap.add_argument("--out", default="build/excluded-sources.txt")
args = ap.parse_args()

def read(path):
    if not path or not os.path.exists(path):
        return set()
    return {l.split("#")[0].strip() for l in open(path) if l.split("#")[0].strip()}

keep = read(args.keep)
reasons = {}

# what each source file declares, and what it imports: a file that imports a name declared only in an
# excluded file fails too, so it is excluded in the same round (saves compile rounds)
roots = ["src/main/java", "stubs"]
declared, imports = {}, {}
decl_re = re.compile(r"^\s*(?:[\w@]+\s+)*(?:class|interface|object|enum|@interface|fun|val|var|typealias)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)", re.M)
for root in roots:
    for d, _, files in os.walk(root):
        for n in files:
            if n.endswith((".java", ".kt")):
                rel = os.path.relpath(os.path.join(d, n), root)
                text = open(os.path.join(d, n), encoding="utf-8", errors="replace").read()
                pkg = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
                pkg = pkg.group(1) if pkg else ""
                declared.setdefault(rel, set()).update(pkg + "." + m for m in decl_re.findall(text))
                imports.setdefault(rel, set()).update(re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+)", text, re.M))

def close(excluded):
    while True:
        gone = set()
        for f in excluded:
            gone |= declared.get(f, set())
        alive = set()
        for f, names in declared.items():
            if f not in excluded:
                alive |= names
        gone -= alive
        more = {f for f, imps in imports.items() if f not in excluded
                and any(i in gone or i.rsplit(".", 1)[0] in gone for i in imps)}
        if not more:
            return excluded
        excluded |= more
excluded = read(args.start) - keep
err_re = re.compile(r"(?:file://)?\S*?/target/filtered-src/(\S+?\.(?:kt|java))[:\[]")
for round_no in range(1, 200):
    with open(args.out, "w") as f:
        f.write("".join(p + "\n" for p in sorted(keep | excluded)))
    # classes compiled in an earlier round from files now excluded must not stay visible
    subprocess.run("find target/classes/com/elrafen target/classes/com/vn -name '*.class' "
                   "! -name 'R.class' ! -name 'R$*.class' -delete 2>/dev/null", shell=True)
    r = subprocess.run(["mvn", "-B", "-o", "-DskipTests", "compile"], capture_output=True, text=True)
    with open(f"target/fixpoint-round-{round_no}.log", "w") as f:
        f.write(r.stdout)
    bad, lines = set(), r.stdout.splitlines()
    for i, line in enumerate(lines):
        m = err_re.search(line) if ("ERROR" in line or line.startswith("e:")) else None
        if not m:
            continue
        bad.add(m.group(1))
        why = line[m.end():].split("]", 1)[-1].strip() if "[" in line[m.end() - 1:m.end() + 1] else line[m.end():].strip()
        why = re.sub(r"^\d+:\d+ ", "", why)
        if "cannot find symbol" in why and i + 1 < len(lines) and "symbol:" in lines[i + 1]:
            why += ": " + lines[i + 1].split("symbol:", 1)[1].strip()
        reasons.setdefault(m.group(1), why[:140])
    print(f"round {round_no}: rc={r.returncode}, {len(bad)} failing files, {len(excluded)} excluded before", flush=True)
    if r.returncode == 0:
        break
    if not bad:
        sys.stdout.write(r.stdout[-4000:])
        sys.exit("compile failed without a file to exclude")
    excluded |= bad
    excluded = close(excluded)
print(f"done: {len(keep | excluded)} patterns in {args.out}")
# first error seen in each excluded file: the README's list of files left out is written from it
with open("target/excluded-reasons.tsv", "w") as f:
    f.write("".join(f"{p}\t{reasons.get(p, '')}\n" for p in sorted(excluded)))
