#!/usr/bin/env python3
"""Finds the source files that do not compile yet and keeps them out of the build.

Runs `mvn -o compile` in a build dir of its own, adds every file that kotlinc or javac reports an error in
to build/kept-out.txt (under the line "# closure"), and repeats until the build compiles. With --retry, the
files under the closure line are first put back in (so that what compiles now comes in again).

usage: build/closure.py [--retry] [--build-dir DIR]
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


def main():
    args = sys.argv[1:]
    build = "/tmp/build-closure"
    if "--build-dir" in args:
        build = args[args.index("--build-dir") + 1]
    head, closure = read()
    if "--retry" in args:
        closure = []
    write(head, closure)
    for round_no in range(1, 60):
        out = subprocess.run(["mvn", "-o", "-B", "-DbuildDir=" + build, "compile"], cwd=BASE,
                             capture_output=True, text=True).stdout
        bad = sorted({m.group(2) for m in map(ERR.match, out.splitlines()) if m})
        if "BUILD SUCCESS" in out:
            print(f"closure: round {round_no}: compiles with {len(closure)} files kept out")
            return 0
        if not bad:
            sys.stdout.write(out[-6000:])
            print("closure: the build failed without a file to blame", file=sys.stderr)
            return 1
        closure += bad
        write(head, closure)
        print(f"closure: round {round_no}: {len(bad)} more files kept out ({len(closure)} in all)", flush=True)
    return 1


if __name__ == "__main__":
    sys.exit(main())
