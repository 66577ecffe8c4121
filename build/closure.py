#!/usr/bin/env python3
"""Finds the source files that do not compile yet and keeps them out of the build.

Runs `mvn -o compile` in a build dir of its own, adds every file that kotlinc or javac reports an error in
to build/kept-out.txt (under the line "# closure"), and repeats until the build compiles. With --retry, the
files under the closure line are first put back in (so that what compiles now comes in again).

usage: build/closure.py [--retry] [--fast] [--build-dir DIR]
(--fast also keeps out, in the same round, the files that import or name a file kept out)
"""
import os, re, subprocess, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(BASE, "build", "kept-out.txt")
MARK = "# closure: files that do not compile yet (build/closure.py)"
ERR = re.compile(r"^\[ERROR\] (?:file://)?(/\S+?/app-src/)(\S+?\.(?:java|kt))[:\[]")


def read():
    head, closure, seen = [], [], False
    for line in open(LIST).read().splitlines():
        if line.strip() == MARK:
            seen = True
        elif seen:
            if line.strip():
                closure.append(line.strip())
        else:
            head.append(line)
    return head, closure


def write(head, closure):
    with open(LIST, "w") as f:
        f.write("\n".join(head).rstrip("\n") + "\n" + MARK + "\n")
        for p in sorted(set(closure)):
            f.write(p + "\n")


def dependents(build, bad):
    """Files that import a class of a kept-out file, or name it in its package: they fail next, so keep them
    out in the same round."""
    src = os.path.join(build, "app-src")
    files = {}
    for d, _, names in os.walk(src):
        for n in names:
            if n.endswith((".java", ".kt")):
                rel = os.path.relpath(os.path.join(d, n), src)
                try:
                    files[rel] = open(os.path.join(d, n), encoding="utf-8", errors="replace").read()
                except OSError:
                    pass
    decl = re.compile(r"^\s*(?:(?:public|internal|private|open|abstract|final|data|sealed|enum|annotation|inner|static)\s+)*"
                      r"(?:class|interface|object|enum)\s+(\w+)", re.M)
    names = {rel: set(decl.findall(text)) for rel, text in files.items()}
    out, todo = set(bad), list(bad)
    while todo:
        rel = todo.pop()
        pkg = os.path.dirname(rel).replace("/", ".")
        # type names only this kept-out file declares in its package
        others = set()
        for other, n in names.items():
            if other not in out and os.path.dirname(other) == os.path.dirname(rel):
                others |= n
        for cls in names.get(rel, set()) - others:
            fqn = re.compile(r"^import\s+(static\s+)?" + re.escape(pkg + "." + cls) + r"(\.|;|\s|$)", re.M)
            word = re.compile(r"\b" + re.escape(cls) + r"\b")
            for other, text in files.items():
                if other in out:
                    continue
                same = os.path.dirname(other) == os.path.dirname(rel)
                if fqn.search(text) or (same and word.search(text)):
                    out.add(other)
                    todo.append(other)
    return sorted(out)


def main():
    args = sys.argv[1:]
    build = "/tmp/build-closure"
    if "--build-dir" in args:
        build = args[args.index("--build-dir") + 1]
    head, closure = read()
    if "--retry" in args:
        closure = []
    write(head, closure)
    os.makedirs(build, exist_ok=True)
    open(os.path.join(build, "closure-errors.txt"), "w").close()
    for round_no in range(1, 60):
        out = subprocess.run(["mvn", "-o", "-B", "-DbuildDir=" + build, "compile"], cwd=BASE,
                             capture_output=True, text=True).stdout
        bad = sorted({m.group(2) for m in map(ERR.match, out.splitlines()) if m})
        with open(os.path.join(build, "closure-errors.txt"), "a") as log:
            log.writelines(l + "\n" for l in out.splitlines() if ERR.match(l))
        if "BUILD SUCCESS" in out:
            print(f"closure: round {round_no}: compiles with {len(closure)} files kept out")
            return 0
        if not bad:
            sys.stdout.write(out[-6000:])
            print("closure: the build failed without a file to blame", file=sys.stderr)
            return 1
        if "--fast" in args:
            bad = dependents(build, bad)
        closure += bad
        write(head, closure)
        print(f"closure: round {round_no}: {len(bad)} more files kept out ({len(closure)} in all)", flush=True)
    return 1


if __name__ == "__main__":
    sys.exit(main())
