package com.allabex;

/**
 * Pairs two flags, writable and readable, in shared constant instances. Several constants carry
 * identical flags but are separate objects, so == tells them apart while the flag getters cannot.
 */
public class AccessMode {

    /**
     * LOCKED, FROZEN and DEFAULT all hold writable false and readable false.
     */
    public static final AccessMode LOCKED = new AccessMode(false,false);
    /**
     * OPEN and SHARED both hold writable true and readable false.
     */
    public static final AccessMode OPEN = new AccessMode(true,false);
    public static final AccessMode FROZEN = new AccessMode(false, false), DEFAULT = new AccessMode(false, false), SHARED = new AccessMode(true, false);
    /**
     * These three are package-private. EXCLUSIVE has the same flags as OPEN. EXCLUSIVE_SYNC and
     * SHARED_SYNC are the only constants with readable set.
     */
    static final AccessMode EXCLUSIVE = new AccessMode(true, false), EXCLUSIVE_SYNC = new AccessMode(true, true), SHARED_SYNC = new AccessMode(true, true);
    /**
     * Neither field is final and both are visible across the package. Assigning to one on a shared
     * constant changes it for every holder of that constant.
     */
    boolean writable;
    boolean readable;

    public boolean isLocked() {
        return readable;
    }

    /**
     * Package-private, so instances beyond the constants can only be made inside this package.
     * Arguments are stored in the order writable, then readable.
     */
    AccessMode(boolean writable, boolean readable) {
        try {
            this.writable = writable;
            this.readable = readable;
        } catch (RuntimeException e) {
            // Every runtime exception is rethrown through ModeKind.wrapException, labelled for
            // this method. That call must return a throwable for the throw to compile.
            throw ModeKind.wrapException(e, "rh.<init>(" + ')');
        }
    }

    public boolean isReadable() {
        return readable;
    }

    /**
     * The argument is ignored. A new array is built on every call, so a caller may reorder or
     * overwrite its copy without affecting other callers. Only the array is new; its elements are
     * the same static ItemKind references each time. The order follows the listing and is not
     * sorted by name.
     */
    public static ItemKind[] allOptions(int unused) {
        try {
            return new ItemKind[]{ItemKind.fw, ItemKind.gc, ItemKind.apd, ItemKind.aov, ItemKind.anx, ItemKind.aou, ItemKind.wf, ItemKind.hg, ItemKind.adj,
                    ItemKind.atn, ItemKind.ahj, ItemKind.amv, ItemKind.jd, ItemKind.sm, ItemKind.abw, ItemKind.kx, ItemKind.abd, ItemKind.ad, ItemKind.ik,
                    ItemKind.aul, ItemKind.nd, ItemKind.anl, ItemKind.arr, ItemKind.tt, ItemKind.abc, ItemKind.gb, ItemKind.anj, ItemKind.acj, ItemKind.ayo,
                    ItemKind.agi, ItemKind.ame, ItemKind.sz, ItemKind.jb, ItemKind.akl, ItemKind.z, ItemKind.zf, ItemKind.aig, ItemKind.zo, ItemKind.wo,
                    ItemKind.aoh, ItemKind.ahy, ItemKind.ana, ItemKind.wl, ItemKind.ty, ItemKind.ia, ItemKind.abi, ItemKind.axd, ItemKind.aam, ItemKind.vi,
                    ItemKind.ayw, ItemKind.zr, ItemKind.ajm, ItemKind.alc, ItemKind.li, ItemKind.fx, ItemKind.atm, ItemKind.nj, ItemKind.aqf, ItemKind.bq,
                    ItemKind.aid, ItemKind.ace, ItemKind.asx, ItemKind.sa, ItemKind.xy, ItemKind.hv, ItemKind.fj, ItemKind.aex, ItemKind.apj, ItemKind.uj,
                    ItemKind.mw, ItemKind.oj, ItemKind.afd, ItemKind.ir, ItemKind.bl, ItemKind.alt, ItemKind.anv, ItemKind.kh, ItemKind.fh, ItemKind.fl,
                    ItemKind.agk, ItemKind.aum, ItemKind.amg, ItemKind.avn, ItemKind.aqk, ItemKind.es, ItemKind.qq, ItemKind.ws, ItemKind.yv, ItemKind.atj,
                    ItemKind.qe, ItemKind.afp, ItemKind.ayr, ItemKind.fy, ItemKind.aoy, ItemKind.is, ItemKind.aoa, ItemKind.ain, ItemKind.ani, ItemKind.aat,
                    ItemKind.aej, ItemKind.gw, ItemKind.aea, ItemKind.aha, ItemKind.awz, ItemKind.are, ItemKind.of, ItemKind.bu, ItemKind.hf, ItemKind.ays,
                    ItemKind.gu, ItemKind.xv, ItemKind.at, ItemKind.ae, ItemKind.aue, ItemKind.wb, ItemKind.axo, ItemKind.abt, ItemKind.cr, ItemKind.afl,
                    ItemKind.afu, ItemKind.aju, ItemKind.axg, ItemKind.zu, ItemKind.yd, ItemKind.mt, ItemKind.ayz, ItemKind.ax, ItemKind.lu, ItemKind.xf,
                    ItemKind.il, ItemKind.anp, ItemKind.pf, ItemKind.xb, ItemKind.wa, ItemKind.se, ItemKind.ark, ItemKind.nx, ItemKind.axl, ItemKind.tz,
                    ItemKind.acu, ItemKind.ak, ItemKind.aj, ItemKind.fm, ItemKind.akj, ItemKind.adg, ItemKind.awu, ItemKind.anm, ItemKind.jv, ItemKind.fo,
                    ItemKind.yc, ItemKind.w, ItemKind.zb, ItemKind.aft, ItemKind.bk, ItemKind.ajk, ItemKind.pl, ItemKind.aut, ItemKind.sq, ItemKind.rr,
                    ItemKind.qm, ItemKind.axx, ItemKind.gx, ItemKind.su, ItemKind.yl, ItemKind.anq, ItemKind.ow, ItemKind.un, ItemKind.apl, ItemKind.qp,
                    ItemKind.acm, ItemKind.asg, ItemKind.kk, ItemKind.awq, ItemKind.qb, ItemKind.asw, ItemKind.arv, ItemKind.tm, ItemKind.qw, ItemKind.ast,
                    ItemKind.sj, ItemKind.ca, ItemKind.aud, ItemKind.lb, ItemKind.yq, ItemKind.aem, ItemKind.mv, ItemKind.nh, ItemKind.zs, ItemKind.zx,
                    ItemKind.aqq, ItemKind.asc, ItemKind.abu, ItemKind.po, ItemKind.axy, ItemKind.kv, ItemKind.hi, ItemKind.uv, ItemKind.afi, ItemKind.ic,
                    ItemKind.uz, ItemKind.vo, ItemKind.aom, ItemKind.br, ItemKind.lm, ItemKind.aef, ItemKind.ahu, ItemKind.avf, ItemKind.ahs, ItemKind.a,
                    ItemKind.hj, ItemKind.adq, ItemKind.apu, ItemKind.ans, ItemKind.ajw, ItemKind.aoj, ItemKind.wr, ItemKind.akb, ItemKind.td, ItemKind.ye,
                    ItemKind.acp, ItemKind.acy, ItemKind.dv, ItemKind.kp, ItemKind.ahp, ItemKind.ek, ItemKind.vc, ItemKind.tx, ItemKind.tr, ItemKind.xl,
                    ItemKind.awy, ItemKind.ps, ItemKind.ack, ItemKind.ahk, ItemKind.os, ItemKind.acz, ItemKind.cv, ItemKind.amk, ItemKind.auq, ItemKind.qo,
                    ItemKind.pc, ItemKind.mq, ItemKind.aik, ItemKind.gh, ItemKind.ajd, ItemKind.tc, ItemKind.dm, ItemKind.lx, ItemKind.awe, ItemKind.ml,
                    ItemKind.sh, ItemKind.ht, ItemKind.ub, ItemKind.aqc, ItemKind.ft, ItemKind.aww, ItemKind.tw, ItemKind.vv, ItemKind.bf, ItemKind.aty,
                    ItemKind.ahv, ItemKind.abk, ItemKind.atw, ItemKind.ads, ItemKind.jj, ItemKind.hb, ItemKind.di, ItemKind.awr, ItemKind.ri, ItemKind.aho,
                    ItemKind.jr, ItemKind.ya, ItemKind.aqz, ItemKind.np, ItemKind.amh, ItemKind.rz, ItemKind.ey, ItemKind.arb, ItemKind.sw, ItemKind.oc,
                    ItemKind.axs, ItemKind.apw, ItemKind.adz, ItemKind.dq, ItemKind.aas, ItemKind.aqw, ItemKind.aya, ItemKind.kz, ItemKind.iu, ItemKind.to,
                    ItemKind.lc, ItemKind.akq, ItemKind.vr, ItemKind.axf, ItemKind.nm, ItemKind.apx, ItemKind.acx, ItemKind.ahz, ItemKind.aeu, ItemKind.by,
                    ItemKind.pq, ItemKind.aca, ItemKind.axz, ItemKind.agq, ItemKind.ix, ItemKind.aax, ItemKind.de_2, ItemKind.aja, ItemKind.cw, ItemKind.vn,
                    ItemKind.aq, ItemKind.afk, ItemKind.aiv, ItemKind.akx, ItemKind.alx, ItemKind.zv, ItemKind.ajg, ItemKind.xr, ItemKind.ju, ItemKind.ayc,
                    ItemKind.bv, ItemKind.va, ItemKind.be, ItemKind.abq, ItemKind.xx, ItemKind.aoc, ItemKind.afz, ItemKind.apc, ItemKind.adh, ItemKind.ua,
                    ItemKind.cs, ItemKind.co, ItemKind.vd, ItemKind.la, ItemKind.mh, ItemKind.jn, ItemKind.dl, ItemKind.amc, ItemKind.alj, ItemKind.xn,
                    ItemKind.aic, ItemKind.amq, ItemKind.bn, ItemKind.oh, ItemKind.ahx, ItemKind.ajs, ItemKind.ce, ItemKind.ajp, ItemKind.apo, ItemKind.hs,
                    ItemKind.vy, ItemKind.gl, ItemKind.aix, ItemKind.ajy, ItemKind.kg, ItemKind.du, ItemKind.anh, ItemKind.avr, ItemKind.io, ItemKind.ajr,
                    ItemKind.yh, ItemKind.adf, ItemKind.ha, ItemKind.kf, ItemKind.aqj, ItemKind.agb, ItemKind.mj, ItemKind.sl, ItemKind.aow, ItemKind.ez,
                    ItemKind.ly, ItemKind.air, ItemKind.aqv, ItemKind.ala, ItemKind.sn, ItemKind.ayi, ItemKind.jf, ItemKind.aqd, ItemKind.afn, ItemKind.abs,
                    ItemKind.afm, ItemKind.asl, ItemKind.acs, ItemKind.aev, ItemKind.ash, ItemKind.qn, ItemKind.awa, ItemKind.o, ItemKind.axk, ItemKind.mi,
                    ItemKind.aua, ItemKind.nr, ItemKind.akv, ItemKind.ll, ItemKind.afw, ItemKind.aht, ItemKind.ou, ItemKind.ns, ItemKind.aap, ItemKind.lq,
                    ItemKind.za, ItemKind.rp, ItemKind.awk, ItemKind.ms, ItemKind.m, ItemKind.up, ItemKind.ayt, ItemKind.axv, ItemKind.axe, ItemKind.amw,
                    ItemKind.dn, ItemKind.amn, ItemKind.aki, ItemKind.aln, ItemKind.sp, ItemKind.lv, ItemKind.ep, ItemKind.ld, ItemKind.auf, ItemKind.act,
                    ItemKind.avi, ItemKind.ass, ItemKind.ann, ItemKind.us, ItemKind.tk, ItemKind.auy, ItemKind.pp, ItemKind.ls, ItemKind.tg, ItemKind.adx,
                    ItemKind.avs, ItemKind.ef, ItemKind.rv, ItemKind.aqo, ItemKind.mn, ItemKind.all, ItemKind.bc, ItemKind.anf, ItemKind.ako, ItemKind.ari,
                    ItemKind.ul, ItemKind.aew, ItemKind.lg, ItemKind.adm, ItemKind.adp, ItemKind.ot, ItemKind.aay, ItemKind.arc, ItemKind.kl, ItemKind.aqt,
                    ItemKind.ew, ItemKind.avv, ItemKind.if__2, ItemKind.acf, ItemKind.ane, ItemKind.cg, ItemKind.ok, ItemKind.aoo, ItemKind.aiq, ItemKind.att,
                    ItemKind.tp, ItemKind.mg, ItemKind.rh, ItemKind.ava, ItemKind.apr, ItemKind.ti, ItemKind.atl, ItemKind.hh, ItemKind.aij, ItemKind.aao,
                    ItemKind.aly, ItemKind.ss, ItemKind.bp, ItemKind.amz, ItemKind.mk, ItemKind.ags, ItemKind.sf, ItemKind.uq, ItemKind.avk, ItemKind.hq_2,
                    ItemKind.y, ItemKind.ajt, ItemKind.v, ItemKind.gs, ItemKind.xp, ItemKind.yp, ItemKind.aqg, ItemKind.ayf, ItemKind.j, ItemKind.aop,
                    ItemKind.avp, ItemKind.ko, ItemKind.awp, ItemKind.g, ItemKind.ahc, ItemKind.ej, ItemKind.dt, ItemKind.ci, ItemKind.ho, ItemKind.atd,
                    ItemKind.ath, ItemKind.hx, ItemKind.aia, ItemKind.ky, ItemKind.q, ItemKind.ajc, ItemKind.vz, ItemKind.avl, ItemKind.do__2, ItemKind.fc,
                    ItemKind.mr, ItemKind.em, ItemKind.afo, ItemKind.oe, ItemKind.bx, ItemKind.adk, ItemKind.asf, ItemKind.adl, ItemKind.auw, ItemKind.fk,
                    ItemKind.amy, ItemKind.ask, ItemKind.dp, ItemKind.qd, ItemKind.avu, ItemKind.xq, ItemKind.adn, ItemKind.vl, ItemKind.ol, ItemKind.awl,
                    ItemKind.ev, ItemKind.js, ItemKind.lw, ItemKind.ant, ItemKind.cp, ItemKind.awf, ItemKind.asn, ItemKind.wd, ItemKind.aac, ItemKind.cu,
                    ItemKind.zq, ItemKind.ja, ItemKind.oo, ItemKind.qg, ItemKind.hu, ItemKind.afy, ItemKind.aeb, ItemKind.ne, ItemKind.ahb, ItemKind.ade,
                    ItemKind.aok, ItemKind.aih, ItemKind.aod, ItemKind.agx, ItemKind.tu, ItemKind.aoq, ItemKind.vp, ItemKind.iy, ItemKind.vj, ItemKind.ajj,
                    ItemKind.pd, ItemKind.aib, ItemKind.ara, ItemKind.ato, ItemKind.fi, ItemKind.agl, ItemKind.avz, ItemKind.fn, ItemKind.tj, ItemKind.gt,
                    ItemKind.akr, ItemKind.afh, ItemKind.ut, ItemKind.en, ItemKind.arf, ItemKind.qh, ItemKind.tf, ItemKind.apv, ItemKind.nc, ItemKind.zg,
                    ItemKind.om, ItemKind.tn, ItemKind.auj, ItemKind.ze, ItemKind.ams, ItemKind.amj, ItemKind.aae, ItemKind.ayx, ItemKind.vq, ItemKind.jl,
                    ItemKind.rj, ItemKind.arx, ItemKind.amf, ItemKind.ni, ItemKind.afs, ItemKind.aav, ItemKind.aip, ItemKind.iw, ItemKind.avb, ItemKind.h_2,
                    ItemKind.ahl, ItemKind.aaf, ItemKind.vs, ItemKind.axb, ItemKind.axr, ItemKind.ww, ItemKind.pn, ItemKind.ry, ItemKind.ayb, ItemKind.tb,
                    ItemKind.kc, ItemKind.afe, ItemKind.rk, ItemKind.wh, ItemKind.aii, ItemKind.wx, ItemKind.ajo, ItemKind.aco, ItemKind.je, ItemKind.dw,
                    ItemKind.aus, ItemKind.avq, ItemKind.gp, ItemKind.ald, ItemKind.th, ItemKind.k, ItemKind.abn, ItemKind.ih, ItemKind.aed, ItemKind.auz,
                    ItemKind.abx, ItemKind.afa, ItemKind.ra, ItemKind.awx, ItemKind.ed, ItemKind.aez, ItemKind.ks, ItemKind.lh, ItemKind.ail, ItemKind.aoz,
                    ItemKind.aaz, ItemKind.jy, ItemKind.yf, ItemKind.alz, ItemKind.qj, ItemKind.mp, ItemKind.ah, ItemKind.aer, ItemKind.agw, ItemKind.wk,
                    ItemKind.ds, ItemKind.xj, ItemKind.aox, ItemKind.ur, ItemKind.awn, ItemKind.aoi, ItemKind.avj, ItemKind.aen, ItemKind.bb, ItemKind.ahh,
                    ItemKind.qx, ItemKind.gy, ItemKind.agj, ItemKind.jz, ItemKind.dx, ItemKind.agt, ItemKind.ajf, ItemKind.akn, ItemKind.wq, ItemKind.aoe,
                    ItemKind.akz, ItemKind.atv, ItemKind.rm, ItemKind.adt, ItemKind.kq, ItemKind.asy, ItemKind.zw, ItemKind.wj, ItemKind.asv, ItemKind.aak,
                    ItemKind.ar, ItemKind.gj, ItemKind.rd, ItemKind.aeg, ItemKind.aba, ItemKind.ajz, ItemKind.asp, ItemKind.xe, ItemKind.lt, ItemKind.ob,
                    ItemKind.ajn, ItemKind.apz, ItemKind.arj, ItemKind.ud, ItemKind.r, ItemKind.eq, ItemKind.afq, ItemKind.yy, ItemKind.awb, ItemKind.ado,
                    ItemKind.ase, ItemKind.zm, ItemKind.ec, ItemKind.rx, ItemKind.ys, ItemKind.axq, ItemKind.in, ItemKind.ahf, ItemKind.ib, ItemKind.auh,
                    ItemKind.od, ItemKind.alw, ItemKind.aes, ItemKind.aug, ItemKind.or, ItemKind.abf, ItemKind.bs, ItemKind.gn, ItemKind.ba, ItemKind.ln,
                    ItemKind.ayj, ItemKind.axc, ItemKind.fa, ItemKind.xk, ItemKind.aol, ItemKind.vb, ItemKind.ats, ItemKind.xo, ItemKind.zc, ItemKind.asj,
                    ItemKind.rl, ItemKind.atr, ItemKind.apt, ItemKind.avt, ItemKind.aux, ItemKind.aog, ItemKind.aps, ItemKind.ard, ItemKind.arz, ItemKind.hr,
                    ItemKind.agm, ItemKind.ng, ItemKind.nz, ItemKind.aie, ItemKind.pa, ItemKind.alo, ItemKind.ajv, ItemKind.um, ItemKind.jc, ItemKind.agu,
                    ItemKind.aje, ItemKind.ui, ItemKind.asu, ItemKind.mf, ItemKind.amu, ItemKind.yw, ItemKind.t, ItemKind.pv, ItemKind.acb, ItemKind.auo,
                    ItemKind.asr, ItemKind.ym, ItemKind.ata, ItemKind.p, ItemKind.wg, ItemKind.aei, ItemKind.acl, ItemKind.eb, ItemKind.xd, ItemKind.op,
                    ItemKind.anz, ItemKind.eu, ItemKind.agz, ItemKind.aku, ItemKind.atf, ItemKind.aot, ItemKind.aob, ItemKind.ajx, ItemKind.axp, ItemKind.gk,
                    ItemKind.any, ItemKind.avo, ItemKind.zp, ItemKind.ij, ItemKind.agn, ItemKind.dz, ItemKind.fd, ItemKind.aff, ItemKind.ga, ItemKind.alv,
                    ItemKind.aiu, ItemKind.apb, ItemKind.amo, ItemKind.ov, ItemKind.bt, ItemKind.oz, ItemKind.rb, ItemKind.og, ItemKind.afj, ItemKind.me,
                    ItemKind.adc, ItemKind.az, ItemKind.atc, ItemKind.asb, ItemKind.auv, ItemKind.aru, ItemKind.ajh, ItemKind.xc, ItemKind.aeh, ItemKind.asz,
                    ItemKind.agh, ItemKind.vf, ItemKind.am, ItemKind.add, ItemKind.auk, ItemKind.km, ItemKind.ve, ItemKind.gg, ItemKind.aio, ItemKind.abh,
                    ItemKind.ai, ItemKind.ge, ItemKind.bj, ItemKind.er, ItemKind.vu, ItemKind.ox, ItemKind.yz, ItemKind.sy, ItemKind.amt, ItemKind.aai,
                    ItemKind.cy, ItemKind.awo, ItemKind.ank, ItemKind.aci, ItemKind.xw, ItemKind.lp, ItemKind.pg, ItemKind.abz, ItemKind.na, ItemKind.gq,
                    ItemKind.ati, ItemKind.vx, ItemKind.afc, ItemKind.rw, ItemKind.awm, ItemKind.agg, ItemKind.hm, ItemKind.yi, ItemKind.aek, ItemKind.aiy,
                    ItemKind.rc, ItemKind.mb, ItemKind.hp, ItemKind.amd, ItemKind.tl, ItemKind.cq, ItemKind.aqe, ItemKind.awi, ItemKind.df, ItemKind.aub,
                    ItemKind.pj, ItemKind.jk, ItemKind.ape, ItemKind.so, ItemKind.pe, ItemKind.axw, ItemKind.abp, ItemKind.agy, ItemKind.aad, ItemKind.aka,
                    ItemKind.avh, ItemKind.wt, ItemKind.xz, ItemKind.adi, ItemKind.fs, ItemKind.als, ItemKind.aui, ItemKind.awv, ItemKind.api, ItemKind.nq,
                    ItemKind.ais, ItemKind.oi, ItemKind.abj, ItemKind.rn, ItemKind.alb, ItemKind.wc, ItemKind.aqb, ItemKind.asd, ItemKind.cc, ItemKind.qz,
                    ItemKind.aso, ItemKind.lk, ItemKind.avc, ItemKind.ki, ItemKind.b, ItemKind.hd, ItemKind.kb, ItemKind.kn, ItemKind.apf, ItemKind.ave,
                    ItemKind.uk, ItemKind.abm, ItemKind.aga, ItemKind.pw, ItemKind.wu, ItemKind.dr, ItemKind.aey, ItemKind.akm, ItemKind.fb, ItemKind.agp,
                    ItemKind.pi, ItemKind.awd, ItemKind.pm, ItemKind.atx, ItemKind.te, ItemKind.yb, ItemKind.abo, ItemKind.cj, ItemKind.zl, ItemKind.afg,
                    ItemKind.aab, ItemKind.asa, ItemKind.wp, ItemKind.kj, ItemKind.qv, ItemKind.aon, ItemKind.acg, ItemKind.yg, ItemKind.xu, ItemKind.app,
                    ItemKind.ael, ItemKind.acw, ItemKind.wi, ItemKind.ta, ItemKind.db, ItemKind.bi, ItemKind.ip, ItemKind.aa, ItemKind.ke, ItemKind.aw,
                    ItemKind.jg, ItemKind.ahr, ItemKind.sc, ItemKind.hw, ItemKind.acc, ItemKind.aep, ItemKind.anc, ItemKind.ate, ItemKind.aws, ItemKind.bg,
                    ItemKind.si, ItemKind.agv, ItemKind.art, ItemKind.oa, ItemKind.et, ItemKind.awc, ItemKind.gv, ItemKind.ano, ItemKind.hy, ItemKind.alk,
                    ItemKind.gi, ItemKind.mo, ItemKind.ahm, ItemKind.yt, ItemKind.hz, ItemKind.ami, ItemKind.le, ItemKind.ahe, ItemKind.jq, ItemKind.aym,
                    ItemKind.gm, ItemKind.av, ItemKind.cl, ItemKind.nu, ItemKind.acv, ItemKind.jw, ItemKind.ex, ItemKind.vk, ItemKind.afv, ItemKind.ql,
                    ItemKind.zz, ItemKind.aaw, ItemKind.axj, ItemKind.no, ItemKind.pr, ItemKind.ada, ItemKind.apg, ItemKind.jo, ItemKind.s, ItemKind.my,
                    ItemKind.ahq, ItemKind.alm, ItemKind.e, ItemKind.abe, ItemKind.aqp, ItemKind.adu, ItemKind.af, ItemKind.pz, ItemKind.ru, ItemKind.asq,
                    ItemKind.akp, ItemKind.au, ItemKind.nf, ItemKind.aor, ItemKind.sx, ItemKind.qk, ItemKind.atp, ItemKind.aec, ItemKind.alr, ItemKind.vt,
                    ItemKind.jt, ItemKind.ny, ItemKind.aee, ItemKind.ale, ItemKind.ayp, ItemKind.agd, ItemKind.kt, ItemKind.nb, ItemKind.ayk, ItemKind.sd,
                    ItemKind.akt, ItemKind.ach, ItemKind.n, ItemKind.pb, ItemKind.aaj, ItemKind.qi, ItemKind.nn, ItemKind.fp, ItemKind.rq, ItemKind.awg,
                    ItemKind.axu, ItemKind.i, ItemKind.dd, ItemKind.ahd, ItemKind.st, ItemKind.ajl, ItemKind.age, ItemKind.fu, ItemKind.adb, ItemKind.fe,
                    ItemKind.uh, ItemKind.vm, ItemKind.aah, ItemKind.xm, ItemKind.zk, ItemKind.ajq, ItemKind.vw, ItemKind.ago, ItemKind.on, ItemKind.ang,
                    ItemKind.akw, ItemKind.atu, ItemKind.sg, ItemKind.nt, ItemKind.ao, ItemKind.xt, ItemKind.lr, ItemKind.cd, ItemKind.aby, ItemKind.ku,
                    ItemKind.auu, ItemKind.sb, ItemKind.ali, ItemKind.zy, ItemKind.abb, ItemKind.wm, ItemKind.qf, ItemKind.sv, ItemKind.pk, ItemKind.fq,
                    ItemKind.xi, ItemKind.asi, ItemKind.amx, ItemKind.arw, ItemKind.acd, ItemKind.avx, ItemKind.afx, ItemKind.ayu, ItemKind.rs, ItemKind.oq,
                    ItemKind.hk, ItemKind.lz, ItemKind.yo, ItemKind.jx, ItemKind.mc, ItemKind.cb, ItemKind.mm, ItemKind.rg, ItemKind.ary, ItemKind.nl,
                    ItemKind.aos, ItemKind.bh, ItemKind.py, ItemKind.yr, ItemKind.cm, ItemKind.ait, ItemKind.id, ItemKind.aqn, ItemKind.aun, ItemKind.an,
                    ItemKind.iz, ItemKind.ei, ItemKind.axm, ItemKind.aks, ItemKind.yk, ItemKind.uy, ItemKind.axt, ItemKind.zi, ItemKind.el, ItemKind.yj,
                    ItemKind.nv, ItemKind.fr, ItemKind.zj, ItemKind.avg, ItemKind.zh, ItemKind.oy, ItemKind.ro, ItemKind.da, ItemKind.l, ItemKind.uu,
                    ItemKind.yx, ItemKind.arp, ItemKind.aqi, ItemKind.amp, ItemKind.jp, ItemKind.atk, ItemKind.arm, ItemKind.afb, ItemKind.ayh, ItemKind.im,
                    ItemKind.akc, ItemKind.dk, ItemKind.xg, ItemKind.awj, ItemKind.pt_2, ItemKind.ars, ItemKind.bz, ItemKind.ag, ItemKind.nk, ItemKind.kd,
                    ItemKind.aiw, ItemKind.apa, ItemKind.qs, ItemKind.c, ItemKind.aji, ItemKind.ay, ItemKind.d, ItemKind.axh, ItemKind.uf, ItemKind.hl,
                    ItemKind.anu, ItemKind.pu, ItemKind.alh, ItemKind.ady, ItemKind.qu, ItemKind.aaa, ItemKind.ayv, ItemKind.uc, ItemKind.aph, ItemKind.avd,
                    ItemKind.jh, ItemKind.zd, ItemKind.aqr, ItemKind.ap, ItemKind.eg, ItemKind.sr, ItemKind.gd, ItemKind.akf, ItemKind.aeq, ItemKind.aeo,
                    ItemKind.bm, ItemKind.bo, ItemKind.agr, ItemKind.ff, ItemKind.tq, ItemKind.ea, ItemKind.aqs, ItemKind.lo, ItemKind.alg, ItemKind.cn,
                    ItemKind.ama, ItemKind.fv, ItemKind.akd, ItemKind.re, ItemKind.fz, ItemKind.acn, ItemKind.atg, ItemKind.axa, ItemKind.fg, ItemKind.f,
                    ItemKind.amm, ItemKind.agf, ItemKind.aan, ItemKind.ake, ItemKind.awt, ItemKind.qc, ItemKind.ahw, ItemKind.aim, ItemKind.hc, ItemKind.uw,
                    ItemKind.gf, ItemKind.xs, ItemKind.aqh, ItemKind.iv, ItemKind.adv, ItemKind.dj, ItemKind.vg, ItemKind.qr, ItemKind.abv, ItemKind.eh,
                    ItemKind.apq, ItemKind.jm, ItemKind.it, ItemKind.qy, ItemKind.go, ItemKind.amr, ItemKind.gz, ItemKind.aet, ItemKind.aqx, ItemKind.mu,
                    ItemKind.wy, ItemKind.aif, ItemKind.aup, ItemKind.u_2, ItemKind.anw, ItemKind.aqm, ItemKind.dh, ItemKind.acr, ItemKind.atq, ItemKind.aqa,
                    ItemKind.akk, ItemKind.ab, ItemKind.alq, ItemKind.rf, ItemKind.aar, ItemKind.mx, ItemKind.agc, ItemKind.apn, ItemKind.aau, ItemKind.ahg,
                    ItemKind.wn, ItemKind.kw, ItemKind.axn, ItemKind.ue, ItemKind.cx, ItemKind.mz, ItemKind.ig, ItemKind.ahn, ItemKind.apm, ItemKind.adw,
                    ItemKind.aqu, ItemKind.alu, ItemKind.cz, ItemKind.bd, ItemKind.aql, ItemKind.arh, ItemKind.al, ItemKind.ch, ItemKind.ayg, ItemKind.abr,
                    ItemKind.ct, ItemKind.yn, ItemKind.uo, ItemKind.bw, ItemKind.dc, ItemKind.iq, ItemKind.ts, ItemKind.aiz, ItemKind.ajb, ItemKind.aal,
                    ItemKind.wz, ItemKind.x, ItemKind.arn, ItemKind.avy, ItemKind.nw, ItemKind.px, ItemKind.arl, ItemKind.ck, ItemKind.ee, ItemKind.avw,
                    ItemKind.alp, ItemKind.tv, ItemKind.ux, ItemKind.dg, ItemKind.qa, ItemKind.ii, ItemKind.anb, ItemKind.xh, ItemKind.ma, ItemKind.ayd,
                    ItemKind.afr, ItemKind.akg, ItemKind.ac, ItemKind.arg, ItemKind.as, ItemKind.atz, ItemKind.anr, ItemKind.abg, ItemKind.sk, ItemKind.rt,
                    ItemKind.eo, ItemKind.atb, ItemKind.aro, ItemKind.akh, ItemKind.avm, ItemKind.aur, ItemKind.dy, ItemKind.zn, ItemKind.md, ItemKind.awh,
                    ItemKind.ug, ItemKind.aag, ItemKind.ji, ItemKind.aky, ItemKind.auc, ItemKind.we_2, ItemKind.and, ItemKind.aye, ItemKind.alf, ItemKind.hn,
                    ItemKind.apy, ItemKind.aqy, ItemKind.ie, ItemKind.aof, ItemKind.amb, ItemKind.cf, ItemKind.lj, ItemKind.lf, ItemKind.qt, ItemKind.abl,
                    ItemKind.apk, ItemKind.yu, ItemKind.ka, ItemKind.ahi, ItemKind.vh, ItemKind.wv, ItemKind.xa, ItemKind.he, ItemKind.zt, ItemKind.kr,
                    ItemKind.gr, ItemKind.asm, ItemKind.aaq, ItemKind.ph, ItemKind.arq, ItemKind.axi, ItemKind.acq, ItemKind.aml, ItemKind.adr};
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "rh.x(" + ')');
        }
    }

    // Pops a component id from the script stack; its upper 16 bits select the interface
    static final void runScript(ScriptState state, int unused) {
        try {
            // The counter field is changed first and only then scaled into an index. The slot read
            // is therefore the one the decrement points at, which makes this a pop and not a peek.
            int componentId = state.g[(state.j -= 1573196861) * -177921259];
            // The shift is arithmetic. Id 0x00030005 selects widgetTypes[3]. A negative id gives a
            // negative index, and its ArrayIndexOutOfBoundsException is wrapped like any other
            // runtime exception. The full id, not just its low bits, goes to ItemRegistry.i.
            MaskRenderer.setBdFromStack(ItemRegistry.i(componentId, 1025452905), PlaneTable.widgetTypes[componentId >> 16], state, 674961753);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "rh.cn(" + ')');
        }
    }

    /**
     * Returns the same value as isReadable; the int argument is ignored.
     */
    public boolean isReadableAt(int unused) {
        try {
            return this.readable;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "rh.i(" + ')');
        }
    }

    /**
     * The int argument is ignored, and only code in this package can ask for the writable flag.
     */
    boolean isWritable(int unused) {
        try {
            return this.writable;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "rh.x(" + ')');
        }
    }

    // Inserts the item into the tile's list, kept in descending order of value
    static void insertSorted(int plane, int x, int y, Coords item, byte unused) {
        try {
            // x sits in bits 0 to 13, y in bits 14 to 27 and plane from bit 28. Plane 1, x 3200, y
            // 3200 gives 268435456 + 52428800 + 3200 = 320867456. x and y must stay below 16384 or
            // they spill into the next field. Plane 8 or more sets the int sign bit before the
            // widening to long.
            TileChecker pile = (TileChecker)client.pv.x((long)(plane << 28 | y << 14 | x));
            if(null == pile) {
                pile = new TileChecker();
                // Must use the same key expression as the lookup above. Otherwise later calls miss
                // this pile and create a second one for the same tile.
                client.pv.e(pile, (long)(plane << 28 | y << 14 | x));
                // A fresh pile has nothing to compare against, so the first item is added without
                // looking up its definition.
                pile.items.i(item, (byte) -41);
            } else {
                // If the lookup yields null, the field read below throws NullPointerException. An
                // object of another type throws ClassCastException here. The catch below wraps
                // both.
                ObjectDefinition2 definition = (ObjectDefinition2)DefinitionLoader.spriteCache.x(item.width * -765226787, (byte) 35);
                int value = -144504533 * definition.ae;
                // When the definition's d field works out to 1, the value scales with the item's
                // height plus one: a base of 50 with height 9 gives 500. Int multiplication wraps
                // on overflow, and a wrapped negative value compares below every positive one.
                if(1 == definition.d * 795186605) {
                    value *= 362047027 * item.height + 1;
                }

                // Walks from the head. Each existing entry's value is computed exactly as for the
                // new item, so both sides compare on the same scale.
                for(Coords other = (Coords)pile.items.s(647671430); null != other; other = (Coords)pile.items.w(-1416273028)) {
                    ObjectDefinition2 otherDefinition = (ObjectDefinition2)DefinitionLoader.spriteCache.x(-765226787 * other.width, (byte) 50);
                    int otherValue = -144504533 * otherDefinition.ae;
                    if(1 == otherDefinition.d * 795186605) {
                        otherValue *= other.height * 362047027 + 1;
                    }

                    // The comparison is strict, so an entry of equal value does not stop the scan.
                    // The item is placed only at the first entry with a lower value.
                    if(value > otherValue) {
                        ContextHolder.linkAfter(item, other, -288036704);
                        // Returning here keeps the append below from adding the item a second
                        // time.
                        return;
                    }
                }

                // Reached when no entry has a lower value, including when the pile exists but
                // holds no items. The item then goes in through the same call used for a new pile.
                pile.items.i(item, (byte) -103);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "rh.jq(" + ')');
        }
    }
}
