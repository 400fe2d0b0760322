#!/usr/bin/env python3
"""Finds which main sources compile (fixed point: drop files with errors, retry) and rewrites the
EXCLUDES block of pom.xml. Run from a checkout's root after `mvn -q generate-sources` (R must exist).
Usage: python3 build/excludes.py [--write] [--show-errors FILE]"""
import subprocess,re,os,sys,glob,collections
root=os.getcwd()
cpf=root+'/target/cp.txt'
if not os.path.exists(cpf) or os.path.getmtime(cpf)<os.path.getmtime(root+'/pom.xml'):
    subprocess.run(['mvn','-q','-B','dependency:build-classpath','-Dmdep.outputFile='+cpf],cwd=root,capture_output=True)
cp=open(cpf).read().strip()+':'+':'.join(sorted(glob.glob(root+'/target/aar/*/classes.jar')+glob.glob(root+'/target/aar/*/libs/*.jar')))
def find(d): return sorted(glob.glob(d+'/**/*.java',recursive=True)) if os.path.isdir(d) else []
main=find('src/main/java'); extra=find('stubs/java')+find('target/generated-sources/r')
# checked-in ButterKnife bindings stay out: the processor generates them
vb=[f for f in main if f.endswith('_ViewBinding.java')]
main=[f for f in main if f not in vb]
excluded=set(); out='/tmp/jout'+str(os.getpid())
first_err=None
while True:
    files=[f for f in main if f not in excluded]+extra
    open(out+'.txt','w').write('\n'.join(files))
    r=subprocess.run(['javac','-proc:none','-nowarn','-Xmaxerrs','100000','-d',out,'-cp',cp,'-encoding','UTF-8','@'+out+'.txt'],cwd=root,capture_output=True,text=True)
    if first_err is None: first_err=r.stderr
    bad=set(re.findall(r'^(src/main/java/\S+\.java):\d+: error',r.stderr,re.M))
    other=set(re.findall(r'^(\S+\.java):\d+: error',r.stderr,re.M))-bad
    if other: print(r.stderr[:5000]); sys.exit('errors outside src/main/java')
    if not bad: break
    excluded|=bad
# tests whose subjects do not compile yet stay out too
tests=find('src/test/java'); tex=set()
while tests:
    files=[f for f in tests if f not in tex]
    if not files: break
    open(out+'.txt','w').write('\n'.join(files))
    r=subprocess.run(['javac','-proc:none','-nowarn','-Xmaxerrs','100000','-d',out+'t','-cp',cp+':'+out,'-encoding','UTF-8','@'+out+'.txt'],cwd=root,capture_output=True,text=True)
    bad=set(re.findall(r'^(src/test/java/\S+\.java):\d+: error',r.stderr,re.M))
    if not bad: break
    tex|=bad
subprocess.run(['rm','-rf',out,out+'t',out+'.txt'])
if '--show-errors' in sys.argv: open(sys.argv[sys.argv.index('--show-errors')+1],'w').write(first_err)
compiled=set(main)-excluded
excluded|=set(vb)
# collapse whole packages
bydir=collections.defaultdict(list)
for f in main+vb: bydir[os.path.dirname(f)].append(f)
lines=[]
for d in sorted(bydir):
    fs=bydir[d]; ex=[f for f in fs if f in excluded]
    rel=d[len('src/main/java/'):]
    if len(ex)==len(fs): lines.append(rel+'/*.java')
    else: lines+= [f[len('src/main/java/'):] for f in sorted(ex)]
print('compiled %d of %d main files; excluded %d (%d lines); tests left out: %d %s'%(len(compiled),len(main)+len(vb),len(excluded),len(lines),len(tex),' '.join(sorted(tex))))
if '--write' in sys.argv:
    p=open('pom.xml').read()
    block='\n'.join('            <exclude>%s</exclude>'%l for l in lines)
    p=re.sub(r'(<!-- EXCLUDES-BEGIN[^\n]*\n).*?(\s*<!-- EXCLUDES-END -->)',lambda m:m.group(1)+block+m.group(2),p,flags=re.S)
    tblock='\n'.join('            <testExclude>%s</testExclude>'%f[len('src/test/java/'):] for f in sorted(tex))
    p=re.sub(r'(<!-- TESTEXCLUDES-BEGIN[^\n]*\n).*?(\s*<!-- TESTEXCLUDES-END -->)',lambda m:m.group(1)+tblock+m.group(2),p,flags=re.S)
    open('pom.xml','w').write(p)
