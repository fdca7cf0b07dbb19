/*
 * Routes each script instruction to the static routine that carries it out, and holds three small
 * helpers used by or beside that routing. dispatchCommand multiplies the instruction's ayq field
 * by a fixed constant, switches on the 32-bit product, and hands the shared ScriptState to at most
 * one handler; opcode 784 reaches applyLayout in this same class. loadTextValue moves the state's
 * j counter, reads two neighbouring ints from state.g, and sets or clears et_2 on an HwTarget.
 * findEntry asks Engine.x for a LightNode and yields null when Engine.x is null. Every method
 * catches RuntimeException and throws what ErrorWrapper.wrapException returns, tagged with a short
 * label, so each nesting level adds its own label.
 */
package unnamed;

/**
 * Only static members are used here. The single constructor is package-private and always throws,
 * so the class works as a holder and no instance of it is ever completed.
 */
public class ScriptCommands2 {

    /**
     * Twenty public int constants whose values run from 0 through 19, each matching the number in
     * its name, listed in no numeric order. They are static final with constant initializers, so
     * they are compile-time constants. A class that reads them gets the value copied in when it is
     * compiled, and it will not see an edited value here until it is itself recompiled.
     */
    public static final int OP_7 = 7;
    public static final int OP_3 = 3;
    public static final int OP_15 = 15;
    public static final int OP_9 = 9;
    public static final int OP_16 = 16;
    public static final int OP_5 = 5;
    public static final int OP_12 = 12;
    public static final int OP_2 = 2;
    public static final int OP_4 = 4;
    public static final int OP_14 = 14;
    public static final int OP_0 = 0;
    public static final int OP_8 = 8;
    public static final int OP_18 = 18;
    public static final int OP_1 = 1;
    public static final int OP_10 = 10;
    public static final int OP_6 = 6;
    public static final int OP_13 = 13;
    public static final int OP_11 = 11;
    public static final int OP_17 = 17;
    public static final int OP_19 = 19;

    /**
     * Any attempt to construct this type fails. The body throws a new Error, and Error is not a
     * subclass of RuntimeException, so the catch clause does not match. The Error therefore leaves
     * the constructor as is, without going through ErrorWrapper.
     */
    ScriptCommands2() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pn.<init>(" + ')');
        }
    }

    /**
     * Looks up a LightNode by id through the engine object held in the static field Engine.x. The
     * result depends on shared static state: while Engine.x is null, every call returns null
     * whatever the id. Callers must therefore treat null as an ordinary outcome, not only as a
     * sign of an unknown id.
     */
    public static LightNode findEntry(int id, byte dummy) {
        try {
            LightNode node = null;
            // The guard on Engine.x keeps the chained call below from throwing a
            // NullPointerException when no engine object exists. In that case node keeps its null
            // starting value and is returned as is.
            if (null != Engine.x) {
                // Two chained calls: j yields an intermediate object from Engine.x, and u resolves
                // id on it. If j itself returns null, the call to u throws a NullPointerException,
                // which the catch below wraps instead of the method returning null.
                node = Engine.x.j((byte) -65).u(id, (byte) 68);
            }
            return node;
        } catch (RuntimeException ex) {
            // A runtime failure in j or u, including a NullPointerException from a null
            // intermediate, goes to ErrorWrapper.wrapException with the text pn.e(), and the
            // returned throwable is thrown. Callers therefore never get a bare RuntimeException
            // out of this method.
            throw ErrorWrapper.wrapException(ex, "pn.e(" + ')');
        }
    }

    /**
     * Picks one of two yw values held on the script state and passes two of its fields, together
     * with the state itself, to qh.ku. The flag state.s decides which value is used, so the same
     * call acts on r or on w depending on what earlier instructions left in s. The dispatcher
     * reaches this method through opcode 784.
     */
    static final void applyLayout(ScriptState state, int dummy) {
        try {
            // Example: when state.s is true, def is state.r; when it is false, def is state.w. If
            // the chosen field is null, reading def.x_2 throws a NullPointerException, which is
            // wrapped below with the label pn.ks().
            yw def = state.s ? state.r : state.w;
            qh.ku(def.x_2, def.i, state, 192949163);
        } catch (RuntimeException ex) {
            // When applyLayout runs from dispatchCommand, a failure is wrapped twice. It is
            // wrapped here first with pn.ks(). If what wrapException returns is itself a
            // RuntimeException, the dispatcher's catch wraps it again with pn.l().
            throw ErrorWrapper.wrapException(ex, "pn.ks(" + ')');
        }
    }

    // Dispatches a script instruction to its handler by opcode.
    static final void dispatchCommand(sp command, ScriptState state, int dummy) throws apb, apx {
        // The try spans the whole switch, so a RuntimeException from any handler, and the one
        // thrown by the default branch, all pass through the single catch at the end. Anything
        // thrown that is not a RuntimeException, such as an Error, leaves the method unwrapped.
        // The throws clause names apb and apx so that handlers may throw those types out through
        // this method.
        try {
            // The opcode is not ayq itself but ayq times 1106537475 in 32-bit int arithmetic,
            // where overflow wraps silently. Only products from 0 to 1347 that have a label do any
            // work. For example, an ayq of 0 gives 0 and runs case 0. An ayq of 1 gives
            // 1106537475, far past every label, and lands in the default branch. Whatever writes
            // ayq must therefore store the value whose product is the wanted opcode, not the
            // opcode itself.
            switch (command.ayq * 1106537475) {
                // Every case ends in return, so no case falls through into the next; a new case
                // added without its return would also run the handler after it. Each handler is a
                // static call that gets the same ScriptState plus one constant argument. Any
                // operand an instruction needs therefore comes from state or from static data,
                // never from command.
                case 0:
                    nx.bc(state, -1677738614);
                    return;
                case 1:
                    jw.eq(state, -456399496);
                    return;
                // Opcode 2 is the first of many whose extra argument is cast to byte. A method
                // argument does not get the implicit narrowing that an int constant gets in an
                // assignment, so a literal meant for a byte parameter needs the cast to compile.
                // Keep the cast when editing the constant, and keep the value within -128 to 127.
                case 2:
                    jg.l(state, (byte) 8);
                    return;
                case 3:
                    ez.u(state, 1314201511);
                    return;
                case 4:
                    wk.aat(state, -1806887527);
                    return;
                case 5:
                    cz.c(state, (byte) -111);
                    return;
                case 6:
                    vu.xd(state, (byte) 106);
                    return;
                case 7:
                    xg.ie(state, -211348623);
                    return;
                case 8:
                    qo.afi(state, 910381694);
                    return;
                case 9:
                    fd.axi(state, (byte) 0);
                    return;
                case 10:
                    uw.apa(state, (byte) -71);
                    return;
                case 11:
                    abw.ajc(state, -670229212);
                    return;
                case 12:
                    wg.ow(state, (byte) -1);
                    return;
                // The same rule applies to short. The (short) cast is what lets the literal 16383
                // bind to a short-typed parameter, and any replacement must fit in -32768 to
                // 32767.
                case 13:
                    nz.rb(state, (short) 16383);
                    return;
                case 14:
                    aad.adk(state, 384884471);
                    return;
                case 15:
                    rl.qh(state, (byte) 4);
                    return;
                case 16:
                    vw.adj(state, -774703480);
                    return;
                case 17:
                    aa.bv(state, (byte) -11);
                    return;
                case 18:
                    cs.mm(state, -342989839);
                    return;
                case 19:
                    pa.axz(state, (byte) 0);
                    return;
                case 20:
                    n.akn(state, -186465823);
                    return;
                case 21:
                    afx.ajy(state, (byte) 73);
                    return;
                case 22:
                    du.aqb(state, 1720240595);
                    return;
                case 23:
                    ar.rm(state, (byte) 124);
                    return;
                case 24:
                    na.adg(state, 155569994);
                    return;
                case 25:
                    aw.dl(state, 1957642673);
                    return;
                case 26:
                    hb.akl(state, 574733526);
                    return;
                case 27:
                    x.aea(state, -109167359);
                    return;
                // Opcode 28 goes to jg, which also receives opcodes 2, 45, 66, 845, 1043 and 1161
                // through other methods. A change inside jg can therefore alter all of those
                // instructions at once, not just this one.
                case 28:
                    jg.nd(state, 1538824238);
                    return;
                case 29:
                    aqr.aoc(state, (byte) 4);
                    return;
                case 30:
                    ka.aik(state, -1169955362);
                    return;
                case 31:
                    hb.rg(state, -1236428711);
                    return;
                case 32:
                    ab.mp(state, -1303693554);
                    return;
                case 33:
                    np.baz(state, 908420007);
                    return;
                case 34:
                    h.ae(state, 1293575405);
                    return;
                case 35:
                    js.aam(state, -167607568);
                    return;
                case 36:
                    eb.aur(state, (byte) 77);
                    return;
                case 37:
                    hu.acp(state, -569829981);
                    return;
                case 38:
                    kc.xt(state, -1026254003);
                    return;
                case 39:
                    u.g(state, (byte) 31);
                    return;
                case 40:
                    fe.amc(state, -256656827);
                    return;
                case 41:
                    vp.ajx(state, -797575215);
                    return;
                case 42:
                    alz.xo(state, 483829401);
                    return;
                case 43:
                    ij.st(state, -1065191735);
                    return;
                case 44:
                    gl.kf(state, 1548737495);
                    return;
                case 45:
                    jg.aez(state, (byte) 4);
                    return;
                case 46:
                    rl.jj(state, -686799049);
                    return;
                case 47:
                    wm.ada(state, (byte) 16);
                    return;
                case 48:
                    yu.wa(state, 1535887814);
                    return;
                case 49:
                    iy.nu(state, 349594998);
                    return;
                case 50:
                    ef.aaa(state, 958272031);
                    return;
                case 51:
                    ro.awe(state, -479605391);
                    return;
                case 52:
                    gn.r(state, (short) 703);
                    return;
                case 53:
                    ez.vf(state, (byte) 35);
                    return;
                case 54:
                    pr.on(state, -1460678891);
                    return;
                case 55:
                    ng.atm(state, -1077342653);
                    return;
                case 56:
                    akq.ali(state, (byte) -55);
                    return;
                case 57:
                    gy.bck(state, -1743248047);
                    return;
                case 58:
                    aje.cp(state, 810891709);
                    return;
                case 59:
                    er.ave(state, (byte) 30);
                    return;
                case 60:
                    in.aek(state, -2080469513);
                    return;
                case 61:
                    eg.asx(state, 506492635);
                    return;
                case 62:
                    dn.axx(state, 549971877);
                    return;
                case 63:
                    nb.yp(state, (byte) 2);
                    return;
                case 64:
                    ph.hp(state, 717743163);
                    return;
                case 65:
                    kx.qo(state, (byte) 15);
                    return;
                case 66:
                    jg.agp(state, -313746994);
                    return;
                // ft serves opcode 67 and also opcodes 244, 913, 1009, 1071, 1247 and 1275, each
                // through a different method. Check all of them when changing shared code in ft.
                case 67:
                    ft.a(state, (byte) -56);
                    return;
                case 68:
                    wg.te(state, -78590848);
                    return;
                case 69:
                    zd.ahn(state, 167708786);
                    return;
                case 70:
                    sg.amg(state, (byte) 9);
                    return;
                case 71:
                    qa.aij(state, -1767840211);
                    return;
                case 72:
                    tc.im(state, 387939333);
                    return;
                case 73:
                    ib.ba(state, 16711935);
                    return;
                case 74:
                    aby.a(state, -787037);
                    return;
                case 75:
                    wi.akk(state, 1276047391);
                    return;
                case 76:
                    eg.tc(state, -2000266583);
                    return;
                case 77:
                    ch.qm(state, 1094341557);
                    return;
                case 78:
                    aht.pc(state, 1176783619);
                    return;
                case 79:
                    dm.ald(state, (byte) 124);
                    return;
                case 80:
                    vb.ayg(state, 542189486);
                    return;
                case 81:
                    aci.ajd(state, 1210834542);
                    return;
                // Opcode 82 calls into qh, the class whose ku method applyLayout uses. Opcodes 88
                // and 664 also go to qh, through atj and aln.
                case 82:
                    qh.arc(state, -1421663118);
                    return;
                case 83:
                    te.bcp(state, 1157024071);
                    return;
                case 84:
                    hs.mu(state, 1676288696);
                    return;
                case 85:
                    xq.aoh(state, -1576485037);
                    return;
                case 86:
                    nt.xb(state, -1938690785);
                    return;
                case 87:
                    yt.zu(state, 617059595);
                    return;
                case 88:
                    qh.atj(state, (byte) 108);
                    return;
                case 89:
                    ka.apl(state, 1625212476);
                    return;
                case 90:
                    jt.ahk(state, 32834);
                    return;
                case 91:
                    aow.ja(state, (byte) 99);
                    return;
                case 92:
                    vl.ly(state, (byte) 4);
                    return;
                case 93:
                    sv.s(state, (byte) 63);
                    return;
                case 94:
                    afw.jk(state, (byte) 13);
                    return;
                case 95:
                    co.x(state, (byte) 15);
                    return;
                case 96:
                    rc.avu(state, 861517452);
                    return;
                case 97:
                    iy.aks(state, -153560154);
                    return;
                case 98:
                    eg.adp(state, (byte) -65);
                    return;
                case 99:
                    pu.agw(state, (byte) 116);
                    return;
                case 100:
                    ai.fx(state, 1475470855);
                    return;
                case 101:
                    fh.aho(state, (byte) -10);
                    return;
                case 102:
                    ro.apn(state, (byte) -4);
                    return;
                case 103:
                    xk.azl(state, -547304994);
                    return;
                case 104:
                    aki.arx(state, (byte) -98);
                    return;
                // um handles opcode 105 and also 418, 647, 650, 890, 900 and 1124. Several of
                // these sit far apart in the numbering, so grouping by class does not follow
                // opcode order.
                case 105:
                    um.ame(state, (byte) 42);
                    return;
                case 106:
                    df.cj(state, (short) -16430);
                    return;
                case 107:
                    alu.gt(state, (byte) 96);
                    return;
                case 108:
                    gp.nm(state, -2064712640);
                    return;
                case 109:
                    hm.fb(state, 574975716);
                    return;
                case 110:
                    fn.yd(state, -2069212623);
                    return;
                // There is no label for 111 between 110 and 112, so a product of 111 reaches the
                // default branch and fails like any other unlisted value. The same holds for 279,
                // 389, 561, 759, 912 and 1316. To give one of those a handler, add a case;
                // renumbering the others would change what existing scripts do.
                case 112:
                    hp.ag(state, -1836902080);
                    return;
                case 113:
                    bt.ayn(state, 1225476674);
                    return;
                case 114:
                    vt.wc(state, 1937777735);
                    return;
                case 115:
                    ado.ii(state, 225862385);
                    return;
                case 116:
                    hy.adc(state, -232569050);
                    return;
                case 117:
                    dt.fv(state, -579946754);
                    return;
                case 118:
                    xy.ahb(state, 827945129);
                    return;
                case 119:
                    nq.ahu(state, (byte) -62);
                    return;
                case 120:
                    az.bad(state, -1184635685);
                    return;
                case 121:
                    ga.bcw(state, -2123722017);
                    return;
                case 122:
                    afb.aaj(state, (byte) -74);
                    return;
                case 123:
                    pi.aap(state, -1935319652);
                    return;
                case 124:
                    ni.aiw(state, (byte) -6);
                    return;
                case 125:
                    ik.jr(state, 1365192947);
                    return;
                case 126:
                    pq.bw(state, 784640877);
                    return;
                case 127:
                    tu.vt(state, -2080674007);
                    return;
                case 128:
                    tt.ys(state, -2057411358);
                    return;
                case 129:
                    agd.jf(state, 1706506851);
                    return;
                case 130:
                    gb.abg(state, (byte) 40);
                    return;
                case 131:
                    ke.amq(state, 316961169);
                    return;
                case 132:
                    eh.yv(state, 2142048886);
                    return;
                case 133:
                    is.xn(state, -1605204693);
                    return;
                case 134:
                    aic.axb(state, 304980052);
                    return;
                case 135:
                    agg.aro(state, (short) 239);
                    return;
                case 136:
                    qj.alz(state, 1821443144);
                    return;
                case 137:
                    pe.ic(state, 2053478194);
                    return;
                case 138:
                    d.rp(state, 1153170237);
                    return;
                case 139:
                    dn.aeo(state, 560489240);
                    return;
                // Opcodes 140 and 995 share xv.br and differ only in the leading boolean, false
                // here and true there. Unlike most handlers, br takes the flag before the state,
                // so keep that argument order when editing either call.
                case 140:
                    xv.br(false, state, 985077647);
                    return;
                case 141:
                    gq.bl(state, -1967059663);
                    return;
                case 142:
                    tx.pt(state, -1480051969);
                    return;
                case 143:
                    da.g(state, -1882969639);
                    return;
                case 144:
                    abm.ags(state, 1570340841);
                    return;
                case 145:
                    sk.azu(state, -765972480);
                    return;
                case 146:
                    x.akb(state, 1557824162);
                    return;
                case 147:
                    qt.ng(state, 1814476889);
                    return;
                case 148:
                    ma.pw(state, -343770090);
                    return;
                case 149:
                    ada.aae(state, 345424139);
                    return;
                case 150:
                    qa.ab(state, -1628386380);
                    return;
                case 151:
                    sz.acg(state, -1928639231);
                    return;
                case 152:
                    pm.ahr(state, 444709446);
                    return;
                case 153:
                    aby.dj(state, -222615499);
                    return;
                case 154:
                    al.awj(state, (byte) -1);
                    return;
                case 155:
                    sw.ani(state, 1852921052);
                    return;
                case 156:
                    gh.ayq(state, (byte) -5);
                    return;
                // xd receives opcode 157 and also 180, 349, 435, 930, 1340 and 1345, through
                // different methods.
                case 157:
                    xd.axc(state, (byte) 2);
                    return;
                case 158:
                    aoy.avc(state, -52726039);
                    return;
                case 159:
                    xp.aop(state, 410476982);
                    return;
                case 160:
                    vq.azg(state, 1355563577);
                    return;
                case 161:
                    q.fu(state, 1419583942);
                    return;
                case 162:
                    gl.axh(state, (byte) 96);
                    return;
                case 163:
                    akt.aan(state, -1998322866);
                    return;
                case 164:
                    ts.akf(state, 512274307);
                    return;
                case 165:
                    vm.alo(state, -1930318178);
                    return;
                case 166:
                    pe.up(state, (short) 18702);
                    return;
                case 167:
                    xm.bbp(state, (byte) -89);
                    return;
                case 168:
                    je.aor(state, -899851291);
                    return;
                case 169:
                    akk.aeg(state, 1155363555);
                    return;
                case 170:
                    gd.asa(state, (byte) 21);
                    return;
                case 171:
                    km.th(state, (byte) 113);
                    return;
                // yn serves opcode 172 and also 381, 558, 761, 765 and 825, each through its own
                // method.
                case 172:
                    yn.azx(state, (byte) -109);
                    return;
                case 173:
                    al.aon(state, -1302944792);
                    return;
                case 174:
                    cg.asw(state, (byte) -9);
                    return;
                case 175:
                    asn.aqn(state, (short) -8544);
                    return;
                case 176:
                    qp.tu(state, -1156978455);
                    return;
                case 177:
                    jo.aoq(state, (byte) -77);
                    return;
                case 178:
                    adi.asg(state, -1944438158);
                    return;
                case 179:
                    nm.axv(state, (byte) 31);
                    return;
                case 180:
                    xd.ht(state, (short) 26179);
                    return;
                case 181:
                    cg.axd(state, -1694341239);
                    return;
                case 182:
                    aad.vh(state, (byte) 28);
                    return;
                case 183:
                    yo.zl(state, (byte) 19);
                    return;
                // Opcodes 184 and 1122 go to static methods on Engine, the same class whose static
                // field x findEntry reads. Such handlers may share state with findEntry's lookup.
                case 184:
                    Engine.aga(state, (byte) -36);
                    return;
                case 185:
                    yq.ail(state, (short) 7696);
                    return;
                case 186:
                    jr.akv(state, 237443706);
                    return;
                case 187:
                    vd.abo(state, -1735434970);
                    return;
                case 188:
                    sk.ace(state, (byte) 33);
                    return;
                case 189:
                    eb.bca(state, 650594432);
                    return;
                case 190:
                    it.asc(state, 485052540);
                    return;
                case 191:
                    qg.aem(state, (byte) -75);
                    return;
                case 192:
                    ji.anh(state, (byte) -6);
                    return;
                case 193:
                    ace.axg(state, -94062536);
                    return;
                case 194:
                    gh.qi(state, -804209828);
                    return;
                case 195:
                    wq.hk(state, (byte) 87);
                    return;
                case 196:
                    eh.uw(state, (short) -19905);
                    return;
                case 197:
                    zr.akr(state, 1770126559);
                    return;
                case 198:
                    cy.mk(state, -1937477869);
                    return;
                case 199:
                    adv.ua(state, -2124377759);
                    return;
                case 200:
                    w.us(state, (byte) 0);
                    return;
                case 201:
                    ih.abv(state, -42238771);
                    return;
                case 202:
                    qm.do__2(state, -1148372591);
                    return;
                case 203:
                    ak.vs(state, 1924345868);
                    return;
                case 204:
                    pi.agn(state, 1532249527);
                    return;
                case 205:
                    wd.auz(state, (byte) -16);
                    return;
                case 206:
                    ix.azv(state, (byte) -125);
                    return;
                case 207:
                    nm.app(state, 16777215);
                    return;
                case 208:
                    uf.at(state, -1638959620);
                    return;
                case 209:
                    hr.fy(state, (byte) 23);
                    return;
                case 210:
                    ul.agq(state, -1771522424);
                    return;
                case 211:
                    yl.bbj(state, 588859126);
                    return;
                case 212:
                    hb.abn(state, 50396731);
                    return;
                case 213:
                    hg.awh(state, 2073642896);
                    return;
                case 214:
                    qy.abz(state, 1243718667);
                    return;
                case 215:
                    client.xz(state, 1856266403);
                    return;
                case 216:
                    hg.bae(state, 866643930);
                    return;
                case 217:
                    df.rf(state, -2115017963);
                    return;
                case 218:
                    ahe.aar(state, (byte) -34);
                    return;
                case 219:
                    aav.abs(state, 837943539);
                    return;
                case 220:
                    aaq.afz(state, 203694802);
                    return;
                case 221:
                    w.iy(state, -1687547320);
                    return;
                case 222:
                    akq.sk(state, 1508831152);
                    return;
                case 223:
                    x.apq(state, 155863538);
                    return;
                case 224:
                    sk.le(state, (byte) 5);
                    return;
                case 225:
                    yo.wf(state, -860557285);
                    return;
                case 226:
                    nt.ro(state, (byte) 3);
                    return;
                case 227:
                    im.ss(state, 381165585);
                    return;
                case 228:
                    l.yh(state, -1753343822);
                    return;
                case 229:
                    no.azn(state, -61016417);
                    return;
                case 230:
                    fx.anr(state, (byte) -49);
                    return;
                case 231:
                    gw.aed(state, 1188538994);
                    return;
                case 232:
                    qr.apt(state, -648554535);
                    return;
                case 233:
                    alf.amr(state, -1747614641);
                    return;
                case 234:
                    dt.aeu(state, (byte) 12);
                    return;
                case 235:
                    b.gy(state, (short) -21156);
                    return;
                case 236:
                    ok.bbm(state, 1862736559);
                    return;
                case 237:
                    agx.axq(state, (byte) -63);
                    return;
                case 238:
                    pt.apj(state, -784700988);
                    return;
                case 239:
                    og.anq(state, -1436681124);
                    return;
                case 240:
                    vu.ahs(state, (byte) 44);
                    return;
                case 241:
                    z.awa(state, -637181269);
                    return;
                case 242:
                    kd.et(state, -2127643070);
                    return;
                case 243:
                    nl.axa(state, -1711060653);
                    return;
                case 244:
                    ft.rk(state, 200921930);
                    return;
                case 245:
                    gd.if__2(state, 293781570);
                    return;
                case 246:
                    x.zf(state, 1035215076);
                    return;
                case 247:
                    alf.aye(state, (byte) -87);
                    return;
                case 248:
                    uq.zb(state, (byte) 2);
                    return;
                case 249:
                    tc.rd(state, (byte) 89);
                    return;
                case 250:
                    kc.gx(state, 1344592661);
                    return;
                case 251:
                    xf.uj(state, 1443741211);
                    return;
                case 252:
                    qd.aqw(state, (byte) 111);
                    return;
                case 253:
                    cq.qq(state, (byte) 11);
                    return;
                case 254:
                    d.azi(state, 85961158);
                    return;
                case 255:
                    xr.td(state, 1920968931);
                    return;
                case 256:
                    rt.wm(state, (byte) 1);
                    return;
                case 257:
                    sv.cy(state, (short) 8192);
                    return;
                case 258:
                    pz.atq(state, 329275665);
                    return;
                case 259:
                    vq.api(state, (byte) 31);
                    return;
                case 260:
                    ay.aee(state, 1154107591);
                    return;
                case 261:
                    cx.atw(state, -31947536);
                    return;
                case 262:
                    afx.afl(state, 738909469);
                    return;
                case 263:
                    hr.mt(state, 1940553157);
                    return;
                case 264:
                    jq.gj(state, (byte) 60);
                    return;
                case 265:
                    km.kw(state, -384016974);
                    return;
                case 266:
                    i.ayb(state, -177921259);
                    return;
                case 267:
                    wf.avh(state, (byte) 21);
                    return;
                case 268:
                    fx.apr(state, 1604908721);
                    return;
                case 269:
                    y.of(state, -513247787);
                    return;
                case 270:
                    sz.zt(state, -1878144895);
                    return;
                case 271:
                    vw.bcg(state, (byte) -10);
                    return;
                case 272:
                    xp.akd(state, -1411114985);
                    return;
                case 273:
                    ajg.bbu(state, 2093633167);
                    return;
                case 274:
                    df.avp(state, -2026604142);
                    return;
                case 275:
                    aag.oa(state, (byte) -117);
                    return;
                case 276:
                    nd.aqr(state, 1755489379);
                    return;
                case 277:
                    ac.rj(state, 1331600275);
                    return;
                case 278:
                    n.amh(state, -2002826412);
                    return;
                case 280:
                    rv.bbr(state, (byte) 0);
                    return;
                // gz takes opcode 281 and also 511, 518, 730, 1026, 1093 and 1286.
                case 281:
                    gz.afh(state, 2145337264);
                    return;
                case 282:
                    vb.hu(state, -538089093);
                    return;
                case 283:
                    md.acx(state, -1932803526);
                    return;
                case 284:
                    xj.bcf(state, -1979994438);
                    return;
                case 285:
                    aeq.jq(state, -351539059);
                    return;
                case 286:
                    tp.vu(state, (byte) 1);
                    return;
                case 287:
                    fc.lx(state, 358599924);
                    return;
                case 288:
                    tw.sr(state, 635533281);
                    return;
                case 289:
                    ez.vl(state, 2111375332);
                    return;
                case 290:
                    hs.baa(state, (byte) 19);
                    return;
                case 291:
                    wb.we(state, -1807912452);
                    return;
                // Opcode 292 is accepted but does nothing: it returns at once and leaves the state
                // untouched. An unlisted opcode throws instead, so a script that uses 292 runs on
                // silently where an unknown opcode would stop it.
                case 292:
                    return;
                case 293:
                    vw.ajw(state, 16711680);
                    return;
                case 294:
                    ds.q(state, -875978076);
                    return;
                case 295:
                    fo.aeh(state, 555027331);
                    return;
                case 296:
                    wn.aqf(state, -461314832);
                    return;
                case 297:
                    g.ahx(state, -2020913234);
                    return;
                case 298:
                    sb.cd(state, 542043889);
                    return;
                case 299:
                    aa.aoj(state, (byte) -47);
                    return;
                case 300:
                    kg.ael(state, -1604397791);
                    return;
                case 301:
                    wl.jc(state, -1190196319);
                    return;
                case 302:
                    ux.akm(state, -945433762);
                    return;
                case 303:
                    ky.lj(state, -2097619489);
                    return;
                case 304:
                    nx.ads(state, (byte) 1);
                    return;
                case 305:
                    td.iq(state, (short) 32767);
                    return;
                case 306:
                    nm.awu(state, 1873846987);
                    return;
                case 307:
                    wl.fn(state, (byte) 50);
                    return;
                case 308:
                    ah.sw(state, (byte) 5);
                    return;
                case 309:
                    qf.bk(state, 252808162);
                    return;
                case 310:
                    amc.aig(state, 1584720460);
                    return;
                // Opcode 311 calls a static method on ErrorWrapper, the class that also wraps
                // every exception here; opcodes 476, 880 and 1287 call into it as well. A
                // RuntimeException such a handler throws is still caught by this method and
                // wrapped with pn.l() like any other.
                case 311:
                    ErrorWrapper.aue(state, (byte) 63);
                    return;
                case 312:
                    vz.t(state, (byte) -11);
                    return;
                case 313:
                    q.wh(state, (byte) 1);
                    return;
                case 314:
                    ajp.abu(state, -739466398);
                    return;
                case 315:
                    kq.awd(state, -130923641);
                    return;
                case 316:
                    tt.yb(state, -2043497737);
                    return;
                case 317:
                    qz.oz(state, -1136657008);
                    return;
                case 318:
                    eo.avb(state, 1422341129);
                    return;
                case 319:
                    hu.bx(state, 158468578);
                    return;
                case 320:
                    amq.uq(state, (byte) -95);
                    return;
                case 321:
                    hh.el(state, -534741674);
                    return;
                case 322:
                    ke.adu(state, (byte) -77);
                    return;
                case 323:
                    k.yf(state, (byte) -97);
                    return;
                case 324:
                    ajj.abt(state, (byte) 55);
                    return;
                // Opcodes 325 and 1238 call HwTarget statics, and 740 calls an HwSource static;
                // these are the parameter types of loadTextValue below.
                case 325:
                    HwTarget.ahe(state, -2069152617);
                    return;
                case 326:
                    js.bbi(state, 1244315273);
                    return;
                case 327:
                    je.afk(state, 26802774);
                    return;
                case 328:
                    qa.ti(state, -641025635);
                    return;
                case 329:
                    qv.gd(state, -1175867757);
                    return;
                case 330:
                    yl.hx(state, 821131410);
                    return;
                case 331:
                    pc.uk(state, (byte) -50);
                    return;
                case 332:
                    uu.zy(state, (byte) 60);
                    return;
                case 333:
                    du.aiu(state, -1867743427);
                    return;
                case 334:
                    vo.pf(state, (byte) 4);
                    return;
                case 335:
                    uv.hr(state, -675665937);
                    return;
                case 336:
                    aag.ajv(state, 2097531434);
                    return;
                case 337:
                    sf.wq(state, -888194509);
                    return;
                case 338:
                    rz.yk(state, -1984343318);
                    return;
                case 339:
                    yo.avl(state, -610750005);
                    return;
                case 340:
                    b.ajk(state, -2079567659);
                    return;
                case 341:
                    fi.ce(state, 1709996691);
                    return;
                case 342:
                    ad.alx(state, (byte) 26);
                    return;
                case 343:
                    r.amy(state, 96276403);
                    return;
                case 344:
                    js.axf(state, 695763820);
                    return;
                case 345:
                    hk.fp(state, (byte) 1);
                    return;
                case 346:
                    pu.aww(state, -566399264);
                    return;
                case 347:
                    hz.bby(state, (short) 208);
                    return;
                case 348:
                    vt.he(state, -2055489546);
                    return;
                case 349:
                    xd.wi(state, 906084501);
                    return;
                case 350:
                    qk.dc(state, 1723964100);
                    return;
                case 351:
                    ty.awk(state, -1996270851);
                    return;
                case 352:
                    av.bar(state, (byte) 1);
                    return;
                // Opcodes 353, 778 and 909 call static methods on ScriptState itself. They pass
                // the state as an ordinary argument rather than calling an instance method on it.
                case 353:
                    ScriptState.qj(state, -2087939717);
                    return;
                case 354:
                    nr.ir(state, (byte) -32);
                    return;
                case 355:
                    wt.abb(state, 1314267178);
                    return;
                case 356:
                    ar.ats(state, (byte) 0);
                    return;
                case 357:
                    yu.kl(state, -232296978);
                    return;
                case 358:
                    o.awy(state, 1092615938);
                    return;
                case 359:
                    aax.zc(state, (byte) -118);
                    return;
                case 360:
                    sf.agj(state, (short) 128);
                    return;
                case 361:
                    qf.hz(state, (byte) 1);
                    return;
                case 362:
                    xx.tx(state, 1981576553);
                    return;
                case 363:
                    vv.bcm(state, (byte) -68);
                    return;
                case 364:
                    ko.ank(state, -2093771619);
                    return;
                case 365:
                    yv.aab(state, (byte) -1);
                    return;
                case 366:
                    ps.rw(state, (byte) -18);
                    return;
                case 367:
                    e.m(state, 283181781);
                    return;
                case 368:
                    kf.mb(state, 1904156637);
                    return;
                case 369:
                    uu.vy(state, 881054556);
                    return;
                case 370:
                    xs.aux(state, 1919700035);
                    return;
                case 371:
                    qo.bch(state, 267579329);
                    return;
                case 372:
                    py.bbw(state, (byte) 124);
                    return;
                case 373:
                    wl.bat(state, -795111997);
                    return;
                case 374:
                    si.nf(state, -2128250112);
                    return;
                case 375:
                    ajl.oe(state, (byte) -121);
                    return;
                case 376:
                    gc.bcx(state, 1297260982);
                    return;
                case 377:
                    hf.ahw(state, (byte) 15);
                    return;
                case 378:
                    df.aes(state, 1652362379);
                    return;
                case 379:
                    ri.aih(state, (byte) -44);
                    return;
                case 380:
                    zt.asl(state, 785718095);
                    return;
                case 381:
                    yn.aeq(state, (byte) 82);
                    return;
                case 382:
                    sg.ahp(state, (byte) 9);
                    return;
                case 383:
                    sb.ash(state, (byte) -100);
                    return;
                case 384:
                    uh.apc(state, -1807242351);
                    return;
                case 385:
                    dz.ayv(state, -209698744);
                    return;
                // ji.aw is reached from three opcodes that differ only in two boolean flags: 386
                // passes false, false; 1230 passes true, true; 1291 passes true, false. No label
                // here passes false, true.
                case 386:
                    ji.aw(state, false, false, 122766799);
                    return;
                case 387:
                    gm.jz(state, -529622376);
                    return;
                case 388:
                    y.aai(state, (byte) -66);
                    return;
                case 390:
                    aif.aku(state, 1536060299);
                    return;
                case 391:
                    qe.h(state, 385572860);
                    return;
                case 392:
                    acq.vc(state, 1759851533);
                    return;
                case 393:
                    fo.aii(state, (byte) 0);
                    return;
                case 394:
                    pg.apm(state, 211654909);
                    return;
                case 395:
                    da.alr(state, (byte) -30);
                    return;
                case 396:
                    kp.aji(state, (byte) 5);
                    return;
                case 397:
                    ji.acz(state, -984215520);
                    return;
                case 398:
                    yb.zw(state, (byte) 19);
                    return;
                case 399:
                    ah.acd(state, 1872652947);
                    return;
                case 400:
                    sg.avd(state, -2020840573);
                    return;
                case 401:
                    vo.ayw(state, (byte) 38);
                    return;
                case 402:
                    xf.aiv(state, -1182861474);
                    return;
                case 403:
                    ua.an(state, 350920531);
                    return;
                case 404:
                    dg.ue(state, 1874116657);
                    return;
                case 405:
                    aax.avv(state, 1655094157);
                    return;
                case 406:
                    d.ik(state, (byte) 32);
                    return;
                case 407:
                    nk.jh(state, (byte) 9);
                    return;
                case 408:
                    wa.bbx(state, -1799132192);
                    return;
                case 409:
                    ng.hm(state, (byte) 101);
                    return;
                case 410:
                    ub.ajb(state, 1136347876);
                    return;
                case 411:
                    am.y(state, (short) 8192);
                    return;
                case 412:
                    nh.l(state, (byte) -115);
                    return;
                case 413:
                    xk.awf(state, (byte) 124);
                    return;
                case 414:
                    vv.vj(state, 2098370106);
                    return;
                case 415:
                    y.og(state, -695151942);
                    return;
                case 416:
                    yb.vz(state, 1174075154);
                    return;
                case 417:
                    alt.ayh(state, (byte) -13);
                    return;
                case 418:
                    um.afe(state, 589796213);
                    return;
                // pp serves opcode 419 and also 625, 749, 862, 987 and 1121.
                case 419:
                    pp.atn(state, (byte) -105);
                    return;
                case 420:
                    du.ask(state, 880434465);
                    return;
                case 421:
                    amh.akq(state, 489510131);
                    return;
                case 422:
                    ew.uv(state, -1003945066);
                    return;
                case 423:
                    apz.rt(state, -1406109695);
                    return;
                case 424:
                    un.azt(state, (byte) 9);
                    return;
                case 425:
                    fo.anf(state, (byte) -1);
                    return;
                case 426:
                    iz.ve(state, -335996980);
                    return;
                case 427:
                    vk.sf(state, -1182499389);
                    return;
                case 428:
                    qs.afr(state, -763396815);
                    return;
                case 429:
                    zg.atx(state, -260005175);
                    return;
                case 430:
                    acn.nq(state, -804866619);
                    return;
                case 431:
                    ja.aqt(state, (short) 8082);
                    return;
                // Opcodes 432 and 1224 both call ht.bcy. This one passes true as the flag after
                // state, and 1224 passes false.
                case 432:
                    ht.bcy(state, true, (byte) 59);
                    return;
                case 433:
                    qq.aic(state, (byte) 122);
                    return;
                case 434:
                    a.vr(state, 1052606);
                    return;
                case 435:
                    xd.eh(state, 1313825139);
                    return;
                case 436:
                    dp.abl(state, -26761669);
                    return;
                case 437:
                    ve.bas(state, (byte) 16);
                    return;
                case 438:
                    yk.arr(state, (byte) 0);
                    return;
                case 439:
                    vp.ur(state, (byte) -55);
                    return;
                case 440:
                    vy.agm(state, -445176830);
                    return;
                case 441:
                    kc.zn(state, (short) 9121);
                    return;
                case 442:
                    ahx.agv(state, -1248355294);
                    return;
                case 443:
                    ra.afb(state, (byte) 1);
                    return;
                case 444:
                    jo.aml(state, -150890979);
                    return;
                case 445:
                    mh.aci(state, (byte) 1);
                    return;
                case 446:
                    aha.arj(state, -619756730);
                    return;
                case 447:
                    rz.au(state, -313012610);
                    return;
                case 448:
                    dt.bcs(state, -1862137443);
                    return;
                case 449:
                    aii.mx(state, (byte) 30);
                    return;
                case 450:
                    fm.auu(state, -1549628323);
                    return;
                // Opcode 451 calls a static on yw, the type of the values applyLayout chooses
                // between; opcode 636 calls yw.vi as well.
                case 451:
                    yw.ke(state, (byte) 0);
                    return;
                case 452:
                    vp.afu(state, -2123615034);
                    return;
                case 453:
                    ro.aju(state, 1047086117);
                    return;
                case 454:
                    dm.fs(state, -1004220354);
                    return;
                case 455:
                    yt.alu(state, (byte) -99);
                    return;
                case 456:
                    no.abc(state, 30364478);
                    return;
                case 457:
                    zx.avf(state, -595741800);
                    return;
                case 458:
                    m.atr(state, 60141962);
                    return;
                case 459:
                    kx.rz(state, -52268928);
                    return;
                case 460:
                    du.zv(state, (byte) -56);
                    return;
                case 461:
                    vk.avw(state, -1418913265);
                    return;
                case 462:
                    zb.atz(state, 888416571);
                    return;
                case 463:
                    sn.ai(state, (byte) 72);
                    return;
                case 464:
                    hf.tr(state, 2067164182);
                    return;
                case 465:
                    hn.atl(state, 1672616000);
                    return;
                case 466:
                    ks.hj(state, -1927150790);
                    return;
                case 467:
                    yy.avz(state, -654916880);
                    return;
                case 468:
                    hk.acy(state, 742914088);
                    return;
                case 469:
                    ty.bbh(state, 1711281108);
                    return;
                case 470:
                    wg.bf(state, -1962132956);
                    return;
                case 471:
                    qd.em(state, 1462938496);
                    return;
                case 472:
                    kv.aky(state, (byte) 71);
                    return;
                case 473:
                    acj.acf(state, 65280);
                    return;
                case 474:
                    in.alm(state, -774892392);
                    return;
                case 475:
                    fc.bd(state, (byte) 108);
                    return;
                case 476:
                    ErrorWrapper.uy(state, -259700454);
                    return;
                case 477:
                    ih.arp(state, (byte) -23);
                    return;
                case 478:
                    sy.hq(state, 1379804835);
                    return;
                case 479:
                    xi.av(state, (byte) 2);
                    return;
                case 480:
                    ee.bam(state, 1312237137);
                    return;
                case 481:
                    ni.az(state, 256164474);
                    return;
                case 482:
                    ace.dw(state, (byte) -9);
                    return;
                case 483:
                    vo.xi(state, -393945405);
                    return;
                case 484:
                    iq.ze(state, 31491983);
                    return;
                case 485:
                    i.bcz(state, (byte) 0);
                    return;
                case 486:
                    he.nv(state, -679894210);
                    return;
                case 487:
                    ey.ao(state, 1559713579);
                    return;
                case 488:
                    xo.t(state, -2104794797);
                    return;
                case 489:
                    al.asy(state, 597570349);
                    return;
                case 490:
                    wa.qp(state, 1297834628);
                    return;
                case 491:
                    ald.azp(state, 843312914);
                    return;
                case 492:
                    xh.n(state, (byte) 1);
                    return;
                case 493:
                    da.apv(state, (byte) -103);
                    return;
                case 494:
                    ph.oj(state, (byte) 16);
                    return;
                case 495:
                    ul.hw(state, (byte) -87);
                    return;
                case 496:
                    qg.ef(state, 2058999319);
                    return;
                case 497:
                    yr.gk(state, (byte) -31);
                    return;
                case 498:
                    client.atd(state, 1541662409);
                    return;
                case 499:
                    nq.axn(state, -1670619332);
                    return;
                case 500:
                    nr.fg(state, (byte) -16);
                    return;
                case 501:
                    na.aua(state, 654865756);
                    return;
                case 502:
                    ps.uh(state, (byte) -48);
                    return;
                // np.ay is shared by opcodes 503 and 1255, with false here and true there. np also
                // receives 33 through baz and 875 through azj.
                case 503:
                    np.ay(state, false, (byte) -78);
                    return;
                case 504:
                    xm.awr(state, 1462839488);
                    return;
                case 505:
                    vz.wx(state, 318989635);
                    return;
                case 506:
                    aah.arg(state, (byte) 10);
                    return;
                case 507:
                    uu.hi(state, -1766506025);
                    return;
                case 508:
                    alq.py(state, (byte) 13);
                    return;
                case 509:
                    te.ahv(state, -623673843);
                    return;
                case 510:
                    dn.ms(state, -657677501);
                    return;
                case 511:
                    gz.aip(state, (byte) -30);
                    return;
                case 512:
                    kp.ama(state, (byte) 27);
                    return;
                case 513:
                    gw.ec(state, 1106272090);
                    return;
                case 514:
                    qm.agg(state, 1928158853);
                    return;
                case 515:
                    sx.asj(state, -1019020197);
                    return;
                case 516:
                    abj.agr(state, (byte) 50);
                    return;
                case 517:
                    xa.azq(state, 1036080743);
                    return;
                case 518:
                    gz.pi(state, 1137120341);
                    return;
                case 519:
                    tc.ajp(state, (byte) 34);
                    return;
                case 520:
                    tx.asf(state, 1214396267);
                    return;
                case 521:
                    abw.jp(state, 801347791);
                    return;
                case 522:
                    xr.apb(state, -370079211);
                    return;
                case 523:
                    ux.azo(state, (byte) -82);
                    return;
                case 524:
                    he.yn(state, -22117789);
                    return;
                case 525:
                    ar.afd(state, 65280);
                    return;
                case 526:
                    co.wv(state, 97308310);
                    return;
                case 527:
                    in.amv(state, 1676276688);
                    return;
                case 528:
                    ae.axt(state, (byte) 5);
                    return;
                case 529:
                    dp.oo(state, -1531425914);
                    return;
                case 530:
                    pg.ob(state, (byte) 25);
                    return;
                case 531:
                    sl.zm(state, -2039094495);
                    return;
                case 532:
                    ea.abj(state, -306039059);
                    return;
                case 533:
                    es.ft(state, 1771841492);
                    return;
                case 534:
                    im.aym(state, -1260510597);
                    return;
                case 535:
                    xz.asr(state, -830514337);
                    return;
                case 536:
                    kb.xr(state, -1816183968);
                    return;
                case 537:
                    xe.acb(state, 447066010);
                    return;
                case 538:
                    kz.fj(state, 364967697);
                    return;
                case 539:
                    iy.aau(state, -801556318);
                    return;
                case 540:
                    ps.oq(state, 1420244190);
                    return;
                case 541:
                    id.amd(state, (byte) 11);
                    return;
                case 542:
                    vm.aou(state, -1659644721);
                    return;
                case 543:
                    th.gs(state, -920186369);
                    return;
                case 544:
                    xs.aid(state, 1434493839);
                    return;
                case 545:
                    ara.agd(state, 1251290590);
                    return;
                case 546:
                    ea.alt(state, 2137266351);
                    return;
                case 547:
                    pc.auo(state, -1845050269);
                    return;
                case 548:
                    uv.aff(state, -93920177);
                    return;
                case 549:
                    aix.i(state, (byte) 100);
                    return;
                case 550:
                    aae.avn(state, 2114089193);
                    return;
                case 551:
                    iz.j(state, (byte) -89);
                    return;
                case 552:
                    md.aly(state, 2093166004);
                    return;
                case 553:
                    nx.sn(state, (byte) 1);
                    return;
                case 554:
                    iw.h(state, (byte) 73);
                    return;
                case 555:
                    gk.ui(state, (short) -19186);
                    return;
                case 556:
                    arv.lh(state, 706795716);
                    return;
                case 557:
                    xj.wn(state, 1742889516);
                    return;
                case 558:
                    yn.awz(state, (byte) 2);
                    return;
                case 559:
                    ws.aol(state, (byte) 4);
                    return;
                case 560:
                    rz.avt(state, (byte) -86);
                    return;
                case 562:
                    se.ato(state, 21264987);
                    return;
                case 563:
                    jb.pd(state, 1697564443);
                    return;
                case 564:
                    aor.aoe(state, -894463270);
                    return;
                case 565:
                    we.arn(state, 1643891326);
                    return;
                case 566:
                    gh.pm(state, (byte) -75);
                    return;
                case 567:
                    ht.ra(state, (byte) 0);
                    return;
                case 568:
                    acz.fa(state, -785208997);
                    return;
                case 569:
                    vh.z(state, 1383931415);
                    return;
                case 570:
                    aao.aia(state, (byte) -112);
                    return;
                case 571:
                    anb.ug(state, -2081247547);
                    return;
                case 572:
                    hm.mw(state, 331371163);
                    return;
                case 573:
                    fr.ars(state, -2137120201);
                    return;
                case 574:
                    ed.aox(state, 157938444);
                    return;
                case 575:
                    fm.tg(state, (byte) -17);
                    return;
                case 576:
                    jp.bbs(state, (byte) 1);
                    return;
                case 577:
                    fd.ajs(state, 1527955885);
                    return;
                case 578:
                    ut.abp(state, -1181278535);
                    return;
                case 579:
                    wg.alv(state, 1417803558);
                    return;
                case 580:
                    ea.rl(state, (byte) -96);
                    return;
                case 581:
                    hr.ayu(state, 614986364);
                    return;
                case 582:
                    iz.acr(state, 249294755);
                    return;
                case 583:
                    pr.bbk(state, (short) 255);
                    return;
                case 584:
                    dn.ajr(state, 1796377115);
                    return;
                case 585:
                    wo.acv(state, 1468044807);
                    return;
                case 586:
                    vz.ns(state, 719588891);
                    return;
                case 587:
                    ji.ww(state, 225144557);
                    return;
                case 588:
                    wf.ma(state, (byte) 85);
                    return;
                case 589:
                    fp.auy(state, 902625442);
                    return;
                case 590:
                    abj.arw(state, (byte) 1);
                    return;
                case 591:
                    aah.ajo(state, (byte) 2);
                    return;
                case 592:
                    mr.akg(state, 1724557111);
                    return;
                case 593:
                    aks.ahi(state, (byte) 86);
                    return;
                case 594:
                    hz.acl(state, 1986528814);
                    return;
                case 595:
                    ut.aut(state, (byte) 1);
                    return;
                case 596:
                    alb.lt(state, -674987513);
                    return;
                case 597:
                    rt.aug(state, -1055645388);
                    return;
                case 598:
                    kg.am(state, (byte) 0);
                    return;
                case 599:
                    uw.apu(state, (short) 32419);
                    return;
                case 600:
                    ia.acu(state, (byte) 0);
                    return;
                case 601:
                    ub.wt(state, -98914708);
                    return;
                case 602:
                    hu.azk(state, 2087131785);
                    return;
                case 603:
                    ur.azb(state, -658244824);
                    return;
                case 604:
                    qy.xh(state, (byte) 4);
                    return;
                case 605:
                    hs.anm(state, -1303978692);
                    return;
                case 606:
                    zt.avm(state, 20450476);
                    return;
                case 607:
                    ao.nl(state, (byte) -11);
                    return;
                case 608:
                    ji.sd(state, (byte) 14);
                    return;
                case 609:
                    kg.tl(state, -1497957135);
                    return;
                case 610:
                    aas.ahd(state, (byte) 90);
                    return;
                case 611:
                    og.avr(state, 1179595168);
                    return;
                case 612:
                    xx.xp(state, -626875458);
                    return;
                case 613:
                    abf.avq(state, (byte) 9);
                    return;
                case 614:
                    qs.xy(state, (byte) 33);
                    return;
                case 615:
                    ng.awm(state, (byte) -71);
                    return;
                case 616:
                    iu.aej(state, -1819210053);
                    return;
                case 617:
                    ac.ol(state, -639154030);
                    return;
                case 618:
                    uw.ih(state, (byte) 73);
                    return;
                case 619:
                    ach.ayp(state, -1773241284);
                    return;
                case 620:
                    akj.arq(state, -1608126470);
                    return;
                case 621:
                    nj.fk(state, -1512384122);
                    return;
                case 622:
                    cn.bbg(state, (byte) 0);
                    return;
                case 623:
                    df.sc(state, -1356404738);
                    return;
                case 624:
                    xw.as(state, (byte) -49);
                    return;
                case 625:
                    pp.adn(state, -608289431);
                    return;
                case 626:
                    uw.kn(state, -1252956265);
                    return;
                case 627:
                    zd.agi(state, (byte) -125);
                    return;
                case 628:
                    xj.ays(state, -883184085);
                    return;
                case 629:
                    tx.aeb(state, (byte) 99);
                    return;
                case 630:
                    s.akw(state, 1431013693);
                    return;
                case 631:
                    xw.avj(state, 1213171639);
                    return;
                case 632:
                    acz.azm(state, (byte) 0);
                    return;
                case 633:
                    adj.ou(state, 1806587332);
                    return;
                case 634:
                    e.ago(state, (byte) -119);
                    return;
                case 635:
                    kv.vp(state, -1963674698);
                    return;
                case 636:
                    yw.vi(state, 2028959350);
                    return;
                case 637:
                    ad.auj(state, (byte) 78);
                    return;
                case 638:
                    al.r(state, -939409165);
                    return;
                case 639:
                    ij.act(state, (byte) -41);
                    return;
                case 640:
                    td.pr(state, (byte) -24);
                    return;
                case 641:
                    kr.za(state, (byte) 5);
                    return;
                case 642:
                    fu.m(state, -482126295);
                    return;
                case 643:
                    jp.aob(state, (byte) 85);
                    return;
                case 644:
                    wn.ahf(state, -1044251248);
                    return;
                case 645:
                    nn.bb(state, 1430582221);
                    return;
                case 646:
                    to.ahy(state, 1139613106);
                    return;
                case 647:
                    um.anb(state, -396110558);
                    return;
                case 648:
                    fl.xu(state, 320329783);
                    return;
                case 649:
                    abo.lr(state, 794547254);
                    return;
                case 650:
                    um.xw(state, -1829860556);
                    return;
                case 651:
                    ao.k(state, -31175361);
                    return;
                case 652:
                    gb.tm(state, -1459387695);
                    return;
                case 653:
                    fc.ayd(state, (byte) -112);
                    return;
                case 654:
                    ez.f(state, (byte) -3);
                    return;
                case 655:
                    xa.atv(state, (byte) 16);
                    return;
                case 656:
                    yo.ahj(state, (byte) 0);
                    return;
                case 657:
                    gn.dx(state, (byte) -101);
                    return;
                case 658:
                    tg.aph(state, -686984800);
                    return;
                case 659:
                    id.aok(state, -920854831);
                    return;
                case 660:
                    ys.db(state, (byte) 0);
                    return;
                case 661:
                    gw.ans(state, 1231711519);
                    return;
                case 662:
                    adz.mn(state, -643308096);
                    return;
                case 663:
                    y.jn(state, (byte) 1);
                    return;
                case 664:
                    qh.aln(state, (byte) 1);
                    return;
                case 665:
                    aob.axj(state, -1028281738);
                    return;
                case 666:
                    afb.bai(state, (byte) 51);
                    return;
                case 667:
                    no.xq(state, -1235259095);
                    return;
                case 668:
                    pi.abx(state, (byte) -86);
                    return;
                case 669:
                    ko.i(state, 872344425);
                    return;
                case 670:
                    xh.axu(state, -263924836);
                    return;
                case 671:
                    hm.avx(state, -386722252);
                    return;
                case 672:
                    fp.afw(state, 756762877);
                    return;
                case 673:
                    ty.tk(state, (byte) -47);
                    return;
                case 674:
                    u.ast(state, (byte) -36);
                    return;
                case 675:
                    bt.abi(state, (byte) -27);
                    return;
                case 676:
                    vl.wk(state, (byte) 35);
                    return;
                case 677:
                    sa.asv(state, (byte) 0);
                    return;
                case 678:
                    gw.acc(state, 1664241673);
                    return;
                case 679:
                    yk.bm(state, 286116347);
                    return;
                case 680:
                    rq.cs(state, (byte) 57);
                    return;
                case 681:
                    ey.aqp(state, (byte) 100);
                    return;
                case 682:
                    vi.aht(state, (byte) 110);
                    return;
                case 683:
                    qt.adm(state, (byte) -24);
                    return;
                case 684:
                    xm.bab(state, (byte) 1);
                    return;
                case 685:
                    ai.asb(state, -713557255);
                    return;
                case 686:
                    fv.yx(state, -1382024017);
                    return;
                case 687:
                    q.zs(state, (byte) 57);
                    return;
                case 688:
                    ags.alk(state, -914815112);
                    return;
                case 689:
                    wq.bay(state, -1595738610);
                    return;
                case 690:
                    fl.bco(state, (byte) -117);
                    return;
                case 691:
                    ia.aqa(state, 1186298075);
                    return;
                case 692:
                    kd.ub(state, -1917203629);
                    return;
                case 693:
                    xj.al(state, 343915947);
                    return;
                case 694:
                    gk.no(state, 869754027);
                    return;
                case 695:
                    kd.ahq(state, (byte) 2);
                    return;
                case 696:
                    jd.aao(state, (byte) -4);
                    return;
                case 697:
                    wg.auv(state, -665950279);
                    return;
                case 698:
                    fy.afm(state, (byte) -3);
                    return;
                case 699:
                    kb.ase(state, -1828530768);
                    return;
                case 700:
                    qj.aad(state, -1230130763);
                    return;
                case 701:
                    aae.lu(state, 1367006407);
                    return;
                case 702:
                    xb.auw(state, (short) 20682);
                    return;
                case 703:
                    ki.yg(state, (byte) 33);
                    return;
                case 704:
                    aaa.js(state, (byte) 86);
                    return;
                case 705:
                    vz.ib(state, 1540505553);
                    return;
                case 706:
                    i.apy(state, -450754430);
                    return;
                case 707:
                    ns.kt(state, (byte) 1);
                    return;
                case 708:
                    ql.ayr(state, (short) 838);
                    return;
                case 709:
                    aw.amb(state, 747860241);
                    return;
                case 710:
                    tc.baj(state, -1964385502);
                    return;
                case 711:
                    gp.agx(state, (byte) -44);
                    return;
                case 712:
                    ar.axe(state, 1510618140);
                    return;
                case 713:
                    fr.amp(state, 776850425);
                    return;
                case 714:
                    hz.adt(state, -1593096081);
                    return;
                case 715:
                    apb.dg(state, -2104564531);
                    return;
                case 716:
                    pc.dp(state, -14466661);
                    return;
                case 717:
                    nz.es(state, (byte) -107);
                    return;
                case 718:
                    ff.vk(state, -630784540);
                    return;
                case 719:
                    agg.ni(state, 1918768390);
                    return;
                case 720:
                    ed.azc(state, (byte) -120);
                    return;
                case 721:
                    po.pp(state, (byte) -54);
                    return;
                case 722:
                    qr.yz(state, (byte) 31);
                    return;
                case 723:
                    fi.aby(state, -2021674350);
                    return;
                case 724:
                    pd.ws(state, -1906985006);
                    return;
                case 725:
                    ts.axo(state, (byte) 84);
                    return;
                case 726:
                    ru.yq(state, (byte) 8);
                    return;
                case 727:
                    ar.ach(state, (byte) 16);
                    return;
                case 728:
                    ic.asn(state, -1203293725);
                    return;
                case 729:
                    xj.avo(state, (byte) 64);
                    return;
                case 730:
                    gz.atk(state, 1318325299);
                    return;
                case 731:
                    vv.bct(state, (byte) -1);
                    return;
                case 732:
                    au.ard(state, -1042565083);
                    return;
                case 733:
                    xf.ayy(state, -484874784);
                    return;
                case 734:
                    pi.p(state, (byte) 53);
                    return;
                case 735:
                    pq.bbl(state, (byte) 16);
                    return;
                case 736:
                    tp.arm(state, (byte) 1);
                    return;
                case 737:
                    ch.ara(state, (short) 939);
                    return;
                case 738:
                    wr.hc(state, 204419450);
                    return;
                case 739:
                    bt.any(state, 755223555);
                    return;
                case 740:
                    HwSource.alq(state, (short) 6796);
                    return;
                case 741:
                    wo.akc(state, 612756539);
                    return;
                case 742:
                    zi.auf(state, (byte) 24);
                    return;
                case 743:
                    uh.anw(state, 2062847360);
                    return;
                case 744:
                    m.bav(state, 577854554);
                    return;
                case 745:
                    jl.awq(state, (byte) 95);
                    return;
                case 746:
                    ai.tb(state, -1581425489);
                    return;
                case 747:
                    adu.mq(state, 953978887);
                    return;
                case 748:
                    je.alj(state, 1657859605);
                    return;
                case 749:
                    pp.awo(state, (byte) -100);
                    return;
                case 750:
                    akn.uu(state, 1081877442);
                    return;
                case 751:
                    ace.asu(state, 1804999864);
                    return;
                case 752:
                    gs.aas(state, 614749809);
                    return;
                case 753:
                    bt.ajq(state, -1341253878);
                    return;
                case 754:
                    gf.zo(state, (byte) -15);
                    return;
                case 755:
                    abm.ai(state, 1813234729);
                    return;
                case 756:
                    aiq.amu(state, -610255850);
                    return;
                case 757:
                    afy.afj(state, -2117468192);
                    return;
                case 758:
                    cq.ayf(state, (short) -1950);
                    return;
                case 760:
                    el.aah(state, 1449306337);
                    return;
                case 761:
                    yn.ata(state, (byte) 53);
                    return;
                case 762:
                    ts.aa(state, 1738816148);
                    return;
                case 763:
                    hv.xx(state, -434643396);
                    return;
                case 764:
                    qb.agh(state, (byte) 16);
                    return;
                case 765:
                    yn.afq(state, (byte) -59);
                    return;
                case 766:
                    fm.os(state, (byte) -81);
                    return;
                case 767:
                    hg.yt(state, 1968097317);
                    return;
                case 768:
                    afw.all(state, -445194985);
                    return;
                case 769:
                    vw.aba(state, -1266322680);
                    return;
                case 770:
                    tp.mv(state, 371936595);
                    return;
                case 771:
                    ty.anp(state, -1939077663);
                    return;
                case 772:
                    ams.bap(state, (byte) 1);
                    return;
                case 773:
                    kj.axs(state, (byte) 7);
                    return;
                case 774:
                    j.w(state, (byte) -3);
                    return;
                case 775:
                    c.y(state, -226985455);
                    return;
                case 776:
                    jq.aze(state, -309149937);
                    return;
                // Like 292, opcode 777 returns without any call. Removing this label would turn it
                // into an error through the default branch, so scripts that use it would start
                // failing.
                case 777:
                    return;
                case 778:
                    ScriptState.di(state, 1636931210);
                    return;
                case 779:
                    qe.abf(state, (byte) -47);
                    return;
                case 780:
                    b.aru(state, 369908472);
                    return;
                case 781:
                    qd.aaz(state, (byte) -1);
                    return;
                case 782:
                    pg.io(state, -77632944);
                    return;
                case 783:
                    gb.ala(state, (byte) -93);
                    return;
                // Opcode 784 is the one label whose handler lives in this class. applyLayout has
                // its own try and label, so an error there is wrapped with pn.ks() before this
                // method's catch adds pn.l().
                case 784:
                    applyLayout(state, 1996794108);
                    return;
                case 785:
                    xl.qu(state, 1008696201);
                    return;
                case 786:
                    ax.air(state, -2066330450);
                    return;
                case 787:
                    iw.cz(state, -1356599288);
                    return;
                case 788:
                    agx.wy(state, 2133559250);
                    return;
                case 789:
                    uv.awi(state, (byte) 0);
                    return;
                case 790:
                    ajh.o(state, 1724274441);
                    return;
                case 791:
                    pu.akp(state, -1476007629);
                    return;
                case 792:
                    ey.alp(state, -1373307456);
                    return;
                case 793:
                    vr.cm(state, 1011656685);
                    return;
                case 794:
                    sr.ams(state, (byte) 15);
                    return;
                case 795:
                    hk.aqh(state, 898951037);
                    return;
                case 796:
                    ck.amk(state, -1603938462);
                    return;
                case 797:
                    rt.ahz(state, -1761254678);
                    return;
                case 798:
                    n.zh(state, (byte) 11);
                    return;
                case 799:
                    tc.agt(state, -219695932);
                    return;
                case 800:
                    yj.bu(state, 1836806092);
                    return;
                case 801:
                    xs.atc(state, 1573196861);
                    return;
                case 802:
                    aaw.asm(state, 1079825097);
                    return;
                case 803:
                    gy.axl(state, (byte) -7);
                    return;
                case 804:
                    pu.arz(state, (byte) -67);
                    return;
                case 805:
                    ff.ban(state, (byte) -94);
                    return;
                case 806:
                    g.yl(state, -471132363);
                    return;
                case 807:
                    sd.ahc(state, (short) 22923);
                    return;
                case 808:
                    arx.asz(state, (byte) 38);
                    return;
                case 809:
                    hg.ami(state, (byte) 65);
                    return;
                case 810:
                    afc.wd(state, 505662556);
                    return;
                case 811:
                    sg.bh(state, -599540226);
                    return;
                case 812:
                    jb.afy(state, (byte) 90);
                    return;
                case 813:
                    iu.ayl(state, -502504416);
                    return;
                case 814:
                    jv.tt(state, -150845850);
                    return;
                case 815:
                    am.wr(state, (short) 17245);
                    return;
                case 816:
                    ajb.eu(state, -816592614);
                    return;
                case 817:
                    abi.aun(state, -1941033959);
                    return;
                case 818:
                    jp.aet(state, 1724629136);
                    return;
                case 819:
                    ez.ah(state, 1821892178);
                    return;
                case 820:
                    xr.ej(state, 65280);
                    return;
                case 821:
                    yl.dh(state, -2130661473);
                    return;
                case 822:
                    ys.lw(state, (byte) -71);
                    return;
                case 823:
                    td.ud(state, 119570808);
                    return;
                case 824:
                    rd.amz(state, (short) -22948);
                    return;
                case 825:
                    yn.zd(state, (byte) 47);
                    return;
                case 826:
                    cq.rr(state, 321808759);
                    return;
                case 827:
                    vm.ajg(state, (byte) 13);
                    return;
                case 828:
                    jq.acw(state, -1997003956);
                    return;
                case 829:
                    n.gu(state, 1820017513);
                    return;
                case 830:
                    gd.aya(state, -1227656204);
                    return;
                case 831:
                    qf.abm(state, (byte) -56);
                    return;
                case 832:
                    yy.afv(state, (byte) -101);
                    return;
                case 833:
                    kk.yr(state, 340174058);
                    return;
                case 834:
                    ani.vv(state, -28895623);
                    return;
                case 835:
                    acl.anc(state, (short) 249);
                    return;
                case 836:
                    wt.aex(state, -102151067);
                    return;
                case 837:
                    vt.ajz(state, -2020622308);
                    return;
                case 838:
                    afc.ex(state, (byte) 1);
                    return;
                case 839:
                    qx.ati(state, 1409694519);
                    return;
                case 840:
                    ax.sy(state, 1212178230);
                    return;
                case 841:
                    wx.ain(state, (byte) -114);
                    return;
                case 842:
                    dt.aup(state, -1361540828);
                    return;
                case 843:
                    tu.azh(state, (byte) 61);
                    return;
                case 844:
                    qv.aki(state, -1795861205);
                    return;
                case 845:
                    jg.ij(state, -1120758714);
                    return;
                case 846:
                    qx.zj(state, -406359772);
                    return;
                case 847:
                    ws.age(state, 1505544762);
                    return;
                case 848:
                    aho.auk(state, (byte) -20);
                    return;
                case 849:
                    tx.apg(state, (byte) 64);
                    return;
                case 850:
                    acm.acs(state, -16711936);
                    return;
                case 851:
                    abt.ha(state, 160858974);
                    return;
                case 852:
                    pt.aix(state, 1482789356);
                    return;
                case 853:
                    tz.sj(state, 1796721638);
                    return;
                case 854:
                    mr.go(state, (byte) 81);
                    return;
                case 855:
                    sd.bcl(state, 1274296685);
                    return;
                case 856:
                    en.ayt(state, 934407807);
                    return;
                case 857:
                    fm.kv(state, 1701928577);
                    return;
                case 858:
                    tr.ayx(state, 1678790946);
                    return;
                case 859:
                    f.amf(state, 272056529);
                    return;
                case 860:
                    wv.ph(state, -1528744352);
                    return;
                case 861:
                    fk.bba(state, (byte) 90);
                    return;
                case 862:
                    pp.awc(state, -694907114);
                    return;
                case 863:
                    vb.and(state, (byte) 107);
                    return;
                case 864:
                    ami.jb(state, (byte) 96);
                    return;
                case 865:
                    ke.aew(state, 367374966);
                    return;
                case 866:
                    ji.amw(state, 1218369421);
                    return;
                case 867:
                    md.adh(state, (byte) 0);
                    return;
                case 868:
                    d.f(state, -1103783783);
                    return;
                case 869:
                    xu.are(state, -456480212);
                    return;
                case 870:
                    acl.xk(state, 1526760452);
                    return;
                case 871:
                    ma.yo(state, -1215505068);
                    return;
                case 872:
                    xa.afo(state, -2081100894);
                    return;
                case 873:
                    alu.cg(state, 1573196861);
                    return;
                case 874:
                    un.bbd(state, (byte) 16);
                    return;
                case 875:
                    np.azj(state, 717743163);
                    return;
                case 876:
                    mr.ayj(state, 2033338293);
                    return;
                case 877:
                    aae.bbt(state, -871346368);
                    return;
                case 878:
                    nk.alc(state, 2026871721);
                    return;
                case 879:
                    vo.awn(state, (short) 1984);
                    return;
                case 880:
                    ErrorWrapper.alw(state, 1509634489);
                    return;
                case 881:
                    kl.ady(state, (byte) 2);
                    return;
                case 882:
                    abf.aul(state, (byte) 16);
                    return;
                case 883:
                    xo.bbe(state, -1095931932);
                    return;
                case 884:
                    xq.xa(state, -322853249);
                    return;
                case 885:
                    na.aqd(state, -1730040063);
                    return;
                case 886:
                    gc.asd(state, -2037291784);
                    return;
                case 887:
                    pb.fz(state, (byte) 19);
                    return;
                case 888:
                    vj.aoi(state, 114284309);
                    return;
                case 889:
                    do_.aso(state, -933433857);
                    return;
                case 890:
                    um.vw(state, 1692540247);
                    return;
                case 891:
                    nl.ark(state, 1095219373);
                    return;
                case 892:
                    vu.tn(state, -501679622);
                    return;
                case 893:
                    vg.ac(state, (byte) 85);
                    return;
                case 894:
                    qj.ho(state, -1416597478);
                    return;
                case 895:
                    tv.qe(state, -2126888385);
                    return;
                case 896:
                    ank.tv(state, -848172712);
                    return;
                case 897:
                    fb.n(state, (short) 255);
                    return;
                case 898:
                    aar.azw(state, 1427606719);
                    return;
                case 899:
                    dr.ux(state, 1164296259);
                    return;
                case 900:
                    um.add(state, 16776960);
                    return;
                case 901:
                    vq.anu(state, -412606377);
                    return;
                case 902:
                    zq.ane(state, -165503271);
                    return;
                case 903:
                    ti.xm(state, 1081939832);
                    return;
                case 904:
                    aiy.kc(state, -16777216);
                    return;
                case 905:
                    xh.agl(state, 967077347);
                    return;
                case 906:
                    rt.c(state, -1228228792);
                    return;
                case 907:
                    l.qw(state, -2017597365);
                    return;
                case 908:
                    wk.alb(state, 2142393117);
                    return;
                case 909:
                    ScriptState.anv(state, (byte) 0);
                    return;
                case 910:
                    qs.azf(state, 1224604776);
                    return;
                case 911:
                    wn.aoo(state, -1231940965);
                    return;
                case 913:
                    ft.sg(state, 1947085144);
                    return;
                case 914:
                    si.zx(state, 1757387631);
                    return;
                case 915:
                    ajc.aei(state, -1248733474);
                    return;
                case 916:
                    dc.fm(state, -1391161158);
                    return;
                case 917:
                    ns.abh(state, (byte) -35);
                    return;
                case 918:
                    aar.aim(state, (byte) -73);
                    return;
                case 919:
                    vb.adv(state, (short) -18905);
                    return;
                case 920:
                    fi.asp(state, -1053346524);
                    return;
                case 921:
                    wi.xj(state, 1151092648);
                    return;
                case 922:
                    dm.vo(state, -916254547);
                    return;
                case 923:
                    vv.apd(state, -842651161);
                    return;
                case 924:
                    tl.z(state, 1250165360);
                    return;
                case 925:
                    rz.aec(state, (byte) 1);
                    return;
                case 926:
                    fa.aak(state, (byte) 1);
                    return;
                case 927:
                    sn.ym(state, 889731535);
                    return;
                case 928:
                    lj.bbn(state, 63093733);
                    return;
                case 929:
                    aht.ahg(state, (byte) -19);
                    return;
                case 930:
                    xd.aev(state, 1896814842);
                    return;
                case 931:
                    u.xg(state, -177921259);
                    return;
                case 932:
                    aok.rq(state, -1902110639);
                    return;
                case 933:
                    aoa.hl(state, 590069095);
                    return;
                case 934:
                    akm.da(state, (short) 18516);
                    return;
                case 935:
                    aiy.lb(state, -1001178141);
                    return;
                case 936:
                    na.bq(state, 2129919125);
                    return;
                case 937:
                    td.qz(state, -1454462797);
                    return;
                // pm.bg is another handler that takes its flag first. Opcode 938 passes true here,
                // and opcode 1144 passes false.
                case 938:
                    pm.bg(true, state, -1688889104);
                    return;
                case 939:
                    ev.oi(state, 239402406);
                    return;
                case 940:
                    ev.apw(state, 1998278569);
                    return;
                case 941:
                    aid.bao(state, 1710624541);
                    return;
                case 942:
                    fp.gh(state, -2042590321);
                    return;
                case 943:
                    nm.afp(state, (byte) -21);
                    return;
                case 944:
                    kp.agz(state, 1844173911);
                    return;
                case 945:
                    ws.aag(state, -1458678149);
                    return;
                case 946:
                    all.ate(state, -1720160137);
                    return;
                case 947:
                    rt.ayo(state, 662272376);
                    return;
                case 948:
                    ix.cx(state, (short) 14055);
                    return;
                case 949:
                    acf.axr(state, 427825988);
                    return;
                case 950:
                    dk.akx(state, (byte) 12);
                    return;
                case 951:
                    vh.arh(state, -726584374);
                    return;
                case 952:
                    zk.amo(state, -890361910);
                    return;
                case 953:
                    yz.lq(state, (byte) -35);
                    return;
                case 954:
                    ajy.ayc(state, -426914630);
                    return;
                case 955:
                    abf.ds(state, (byte) 20);
                    return;
                case 956:
                    vq.abw(state, 267290730);
                    return;
                case 957:
                    pg.hh(state, -587242984);
                    return;
                case 958:
                    sk.o(state, -1807358672);
                    return;
                case 959:
                    ns.dq(state, -1955204902);
                    return;
                case 960:
                    im.aaf(state, (byte) -25);
                    return;
                // Opcode 961 calls a static on sp, the type of command, but passes only the state.
                // The command object is never handed to any handler; only its ayq product is used.
                case 961:
                    sp.apf(state, 1295142147);
                    return;
                case 962:
                    vk.zq(state, 1867413348);
                    return;
                case 963:
                    fs.il(state, -1042967657);
                    return;
                case 964:
                    cv.aje(state, 918891701);
                    return;
                case 965:
                    jy.vm(state, 441928378);
                    return;
                case 966:
                    ux.apz(state, 1933053023);
                    return;
                case 967:
                    pt.ot(state, 1815929041);
                    return;
                case 968:
                    hv.na(state, -1116260400);
                    return;
                case 969:
                    rh.cn(state, 1856693397);
                    return;
                case 970:
                    aok.ax(state, -500872174);
                    return;
                case 971:
                    ir.ey(state, -247824185);
                    return;
                case 972:
                    kc.ako(state, (short) 7095);
                    return;
                case 973:
                    afy.aft(state, (byte) -1);
                    return;
                case 974:
                    zw.pn(state, -7665706);
                    return;
                case 975:
                    sn.ls(state, (byte) -59);
                    return;
                case 976:
                    afh.wu(state, 1625624897);
                    return;
                case 977:
                    iw.ahl(state, 1439206549);
                    return;
                case 978:
                    tz.aot(state, (byte) -94);
                    return;
                case 979:
                    ri.ack(state, (byte) 33);
                    return;
                case 980:
                    sg.ado(state, -522494458);
                    return;
                case 981:
                    vs.azz(state, -1193771458);
                    return;
                case 982:
                    qp.aif(state, (byte) -25);
                    return;
                case 983:
                    yi.anj(state, (byte) -121);
                    return;
                case 984:
                    jo.afn(state, 963879645);
                    return;
                case 985:
                    va.bbv(state, -1997481890);
                    return;
                case 986:
                    fs.qs(state, 1152924013);
                    return;
                case 987:
                    pp.d(state, -66597361);
                    return;
                case 988:
                    js.acm(state, 742093522);
                    return;
                case 989:
                    nf.aub(state, (byte) -46);
                    return;
                case 990:
                    ak.wj(state, (short) -16151);
                    return;
                case 991:
                    vb.ad(state, -821865121);
                    return;
                case 992:
                    kt.adq(state, -1905901327);
                    return;
                case 993:
                    jv.bcu(state, -1529689123);
                    return;
                case 994:
                    vl.afa(state, -810052407);
                    return;
                case 995:
                    xv.br(true, state, 589723836);
                    return;
                case 996:
                    acf.anx(state, -2121879619);
                    return;
                case 997:
                    uj.avs(state, 1977614298);
                    return;
                case 998:
                    yj.ari(state, (short) 15178);
                    return;
                case 999:
                    amm.u(state, -1854792181);
                    return;
                case 1000:
                    mh.bo(state, -1620047425);
                    return;
                case 1001:
                    afu.akz(state, 1854745160);
                    return;
                case 1002:
                    pt.v(state, (byte) 46);
                    return;
                case 1003:
                    ik.axy(state, 824174479);
                    return;
                case 1004:
                    mq.apx(state, 762208168);
                    return;
                case 1005:
                    sz.atp(state, -2074106678);
                    return;
                case 1006:
                    pw.agf(state, 777187760);
                    return;
                case 1007:
                    acq.q(state, 1823305920);
                    return;
                case 1008:
                    dm.wz(state, (byte) 8);
                    return;
                case 1009:
                    ft.pq(state, 1422943879);
                    return;
                case 1010:
                    qz.alh(state, -1115409674);
                    return;
                case 1011:
                    ub.agc(state, 1911107337);
                    return;
                case 1012:
                    ic.k(state, -2120534127);
                    return;
                case 1013:
                    ma.je(state, 412452685);
                    return;
                case 1014:
                    yu.alg(state, -2121621847);
                    return;
                case 1015:
                    xk.li(state, 34682341);
                    return;
                case 1016:
                    u.ajm(state, -205964214);
                    return;
                case 1017:
                    ah.nt(state, (byte) 4);
                    return;
                case 1018:
                    pl.rv(state, -760058687);
                    return;
                case 1019:
                    cn.s(state, (byte) -128);
                    return;
                case 1020:
                    qo.aey(state, 807776003);
                    return;
                case 1021:
                    xu.af(state, -1361027141);
                    return;
                case 1022:
                    qy.ana(state, -1908281451);
                    return;
                case 1023:
                    wu.acn(state, -1039648085);
                    return;
                case 1024:
                    gm.aos(state, 22051769);
                    return;
                case 1025:
                    acj.akh(state, -288641558);
                    return;
                case 1026:
                    gz.sz(state, (byte) 0);
                    return;
                case 1027:
                    aot.avi(state, (byte) -46);
                    return;
                case 1028:
                    akh.azy(state, 272703322);
                    return;
                case 1029:
                    ig.ig(state, -1042568575);
                    return;
                case 1030:
                    ck.o(state, 1540518755);
                    return;
                case 1031:
                    fu.jy(state, -1046862178);
                    return;
                case 1032:
                    wu.aqg(state, 1559713579);
                    return;
                case 1033:
                    yt.rs(state, -97896987);
                    return;
                case 1034:
                    tl.bag(state, (short) 9180);
                    return;
                case 1035:
                    eq.aod(state, -179464598);
                    return;
                case 1036:
                    aaq.qg(state, (byte) 36);
                    return;
                case 1037:
                    ma.agb(state, 783320115);
                    return;
                case 1038:
                    tu.qn(state, (short) 20630);
                    return;
                case 1039:
                    f.ul(state, -270928866);
                    return;
                case 1040:
                    jv.wo(state, 1649768395);
                    return;
                case 1041:
                    ap.aca(state, -1678837935);
                    return;
                case 1042:
                    ax.yi(state, -350838408);
                    return;
                case 1043:
                    jg.aaq(state, 273054735);
                    return;
                case 1044:
                    sv.awp(state, 996441935);
                    return;
                case 1045:
                    wz.wl(state, -1781446559);
                    return;
                case 1046:
                    tl.amx(state, -177921259);
                    return;
                case 1047:
                    wr.amn(state, (byte) -124);
                    return;
                case 1048:
                    dn.abq(state, 1673350240);
                    return;
                case 1049:
                    md.j(state, 1939580427);
                    return;
                case 1050:
                    hm.atu(state, (byte) -73);
                    return;
                case 1051:
                    nh.rx(state, (byte) 1);
                    return;
                case 1052:
                    nj.aka(state, (short) 3034);
                    return;
                case 1053:
                    ia.aq(state, -534662777);
                    return;
                case 1054:
                    gg.yu(state, -1096428993);
                    return;
                case 1055:
                    gf.va(state, -1395429426);
                    return;
                case 1056:
                    po.gm(state, -1789578046);
                    return;
                case 1057:
                    mq.or(state, (byte) 50);
                    return;
                case 1058:
                    ve.vd(state, 929859665);
                    return;
                case 1059:
                    fx.axw(state, -1327390816);
                    return;
                case 1060:
                    pu.re(state, (byte) -67);
                    return;
                case 1061:
                    afi.p(state, 2134198884);
                    return;
                case 1062:
                    zi.aax(state, -806252723);
                    return;
                case 1063:
                    ww.adb(state, -991650060);
                    return;
                case 1064:
                    eh.xl(state, -87660721);
                    return;
                case 1065:
                    xa.aoy(state, -1869384561);
                    return;
                case 1066:
                    vs.axp(state, -128766138);
                    return;
                case 1067:
                    aic.aov(state, (byte) 24);
                    return;
                case 1068:
                    ul.cu(state, 1139150730);
                    return;
                case 1069:
                    wu.yc(state, (byte) -39);
                    return;
                case 1070:
                    amg.asi(state, (byte) 0);
                    return;
                case 1071:
                    ft.bbb(state, (byte) -4);
                    return;
                case 1072:
                    jl.aqx(state, (byte) 3);
                    return;
                case 1073:
                    nj.aep(state, 1966264331);
                    return;
                case 1074:
                    ub.ath(state, 2112540230);
                    return;
                case 1075:
                    df.akj(state, (short) 10350);
                    return;
                case 1076:
                    qr.jd(state, 1755308819);
                    return;
                case 1077:
                    acs.apk(state, (byte) 0);
                    return;
                case 1078:
                    dt.alf(state, 951103585);
                    return;
                case 1079:
                    tr.gb(state, (byte) 17);
                    return;
                case 1080:
                    ve.vb(state, -928582104);
                    return;
                case 1081:
                    yd.zi(state, 1889987250);
                    return;
                case 1082:
                    va.ox(state, 1613653861);
                    return;
                case 1083:
                    ef.ahm(state, (byte) 93);
                    return;
                case 1084:
                    pe.ep(state, (byte) -73);
                    return;
                case 1085:
                    ns.zg(state, 473232589);
                    return;
                case 1086:
                    yv.auc(state, -357960456);
                    return;
                case 1087:
                    aap.aqs(state, -342901958);
                    return;
                case 1088:
                    pb.akt(state, (byte) 12);
                    return;
                case 1089:
                    aav.b(state, (byte) -43);
                    return;
                case 1090:
                    gs.bi(state, -1506181615);
                    return;
                case 1091:
                    nd.ang(state, 1995551867);
                    return;
                case 1092:
                    nh.aay(state, (byte) 57);
                    return;
                case 1093:
                    gz.eo(state, 1927881726);
                    return;
                case 1094:
                    aac.awt(state, -224853185);
                    return;
                case 1095:
                    fg.ll(state, 300941887);
                    return;
                case 1096:
                    gk.aqv(state, 377888523);
                    return;
                case 1097:
                    q.azr(state, -1394527966);
                    return;
                case 1098:
                    en.by(state, -1859590724);
                    return;
                case 1099:
                    fs.kj(state, 1089573187);
                    return;
                case 1100:
                    de.mf(state, 53389634);
                    return;
                case 1101:
                    ami.nh(state, (byte) 0);
                    return;
                case 1102:
                    fd.baf(state, 1557122790);
                    return;
                case 1103:
                    pi.zr(state, 481332615);
                    return;
                case 1104:
                    gw.uc(state, -1125350955);
                    return;
                case 1105:
                    gr.awl(state, (byte) -17);
                    return;
                case 1106:
                    cg.abk(state, (byte) -99);
                    return;
                case 1107:
                    ew.lf(state, (byte) 46);
                    return;
                case 1108:
                    ti.zz(state, 1534542447);
                    return;
                case 1109:
                    rc.ajl(state, (short) -42);
                    return;
                case 1110:
                    dt.ci(state, 865698603);
                    return;
                case 1111:
                    q.aav(state, -1167399503);
                    return;
                case 1112:
                    kc.asq(state, 2091491066);
                    return;
                case 1113:
                    act.aco(state, (byte) -14);
                    return;
                case 1114:
                    yu.amt(state, (short) -26440);
                    return;
                case 1115:
                    xx.avy(state, (byte) 2);
                    return;
                case 1116:
                    ph.kr(state, 823103154);
                    return;
                case 1117:
                    nk.ar(state, 655044212);
                    return;
                case 1118:
                    ne.um(state, -974001932);
                    return;
                case 1119:
                    wt.zp(state, -675340222);
                    return;
                case 1120:
                    gq.arf(state, 422282317);
                    return;
                case 1121:
                    pp.aqy(state, -1638254985);
                    return;
                case 1122:
                    Engine.bbq(state, 1954198104);
                    return;
                case 1123:
                    zv.px(state, 1577423298);
                    return;
                case 1124:
                    um.att(state, 1993448191);
                    return;
                case 1125:
                    qz.aqi(state, -1254422299);
                    return;
                case 1126:
                    un.aiq(state, 392230440);
                    return;
                case 1127:
                    kt.ju(state, (byte) 0);
                    return;
                case 1128:
                    gj.lv(state, 804912795);
                    return;
                case 1129:
                    pb.bac(state, (byte) -40);
                    return;
                case 1130:
                    rl.kd(state, -1879294419);
                    return;
                case 1131:
                    ih.yw(state, (short) 22015);
                    return;
                case 1132:
                    r.aza(state, (byte) -50);
                    return;
                case 1133:
                    vp.amm(state, -526531109);
                    return;
                case 1134:
                    i.aqc(state, (byte) 39);
                    return;
                case 1135:
                    dm.dt(state, -1255236194);
                    return;
                case 1136:
                    yk.bz(state, (short) 16866);
                    return;
                case 1137:
                    abb.ake(state, 1057503857);
                    return;
                case 1138:
                    so.qy(state, (byte) 19);
                    return;
                case 1139:
                    ze.aum(state, 257855958);
                    return;
                case 1140:
                    us.ao(state, (byte) -3);
                    return;
                case 1141:
                    xz.aof(state, -2086335735);
                    return;
                case 1142:
                    wv.ap(state, -2139564484);
                    return;
                case 1143:
                    uh.awx(state, 700427503);
                    return;
                case 1144:
                    pm.bg(false, state, -1554848309);
                    return;
                case 1145:
                    aa.ak(state, (byte) 0);
                    return;
                case 1146:
                    hp.azs(state, -1032204546);
                    return;
                case 1147:
                    tx.ts(state, (short) 16383);
                    return;
                case 1148:
                    iv.fr(state, 1974507818);
                    return;
                case 1149:
                    ke.aaw(state, 1598360715);
                    return;
                case 1150:
                    jw.aom(state, 681122240);
                    return;
                case 1151:
                    amj.v(state, (byte) 94);
                    return;
                case 1152:
                    ara.afx(state, -785208997);
                    return;
                case 1153:
                    uo.aog(state, (byte) -58);
                    return;
                case 1154:
                    anc.adz(state, (byte) -117);
                    return;
                case 1155:
                    iy.awb(state, -112331724);
                    return;
                case 1156:
                    yl.tw(state, 1883396358);
                    return;
                case 1157:
                    abc.av(state, 1573196861);
                    return;
                case 1158:
                    hy.art(state, (byte) -1);
                    return;
                case 1159:
                    arv.nj(state, (byte) 64);
                    return;
                case 1160:
                    te.aal(state, -290159393);
                    return;
                case 1161:
                    jg.aqo(state, (byte) 64);
                    return;
                case 1162:
                    bt.bt(state, 1097681501);
                    return;
                case 1163:
                    iz.oy(state, 2043652784);
                    return;
                case 1164:
                    zg.rc(state, -1872125194);
                    return;
                case 1165:
                    tq.ez(state, 366843749);
                    return;
                case 1166:
                    akk.baq(state, 1958533123);
                    return;
                case 1167:
                    dw.ahh(state, 76289795);
                    return;
                case 1168:
                    arv.aha(state, -381582499);
                    return;
                case 1169:
                    fp.cq(state, (byte) 35);
                    return;
                case 1170:
                    fl.bs(state, (byte) 43);
                    return;
                case 1171:
                    aoc.ale(state, -301458292);
                    return;
                case 1172:
                    qp.cw(state, (byte) -127);
                    return;
                case 1173:
                    aak.ri(state, -2087438997);
                    return;
                case 1174:
                    aci.nx(state, -954017259);
                    return;
                case 1175:
                    abn.aqe(state, -164835916);
                    return;
                case 1176:
                    eh.vn(state, (byte) 51);
                    return;
                case 1177:
                    ea.bbf(state, (byte) -109);
                    return;
                case 1178:
                    xb.gw(state, -1895252165);
                    return;
                case 1179:
                    nm.aja(state, (byte) -114);
                    return;
                case 1180:
                    qr.ql(state, 1627785269);
                    return;
                case 1181:
                    es.bau(state, -1790219707);
                    return;
                case 1182:
                    fl.aui(state, -553262918);
                    return;
                case 1183:
                    zk.cl(state, (byte) 62);
                    return;
                case 1184:
                    zm.afs(state, 1730349939);
                    return;
                case 1185:
                    gf.atg(state, (byte) 1);
                    return;
                case 1186:
                    adv.iw(state, (byte) -89);
                    return;
                case 1187:
                    vf.qr(state, 229584556);
                    return;
                case 1188:
                    zf.aj(state, -398740351);
                    return;
                case 1189:
                    pg.ajf(state, 1302144043);
                    return;
                case 1190:
                    zz.ant(state, 65280);
                    return;
                case 1191:
                    qr.acq(state, 1794709816);
                    return;
                case 1192:
                    ng.x(state, (byte) -30);
                    return;
                case 1193:
                    pc.ayk(state, 1784558687);
                    return;
                case 1194:
                    uu.aoz(state, -2029422998);
                    return;
                case 1195:
                    acx.auh(state, 1661606165);
                    return;
                case 1196:
                    agn.aus(state, (short) -30035);
                    return;
                case 1197:
                    qd.fq(state, (byte) -46);
                    return;
                case 1198:
                    pe.ty(state, -1642534007);
                    return;
                case 1199:
                    kn.ed(state, (byte) 12);
                    return;
                case 1200:
                    xo.ya(state, 1609203176);
                    return;
                case 1201:
                    sz.bcv(state, -1540039200);
                    return;
                case 1202:
                    qm.ip(state, -305414060);
                    return;
                case 1203:
                    fa.afg(state, -1631110469);
                    return;
                case 1204:
                    ip.hb(state, 1763466862);
                    return;
                case 1205:
                    fk.ut(state, -1497480036);
                    return;
                case 1206:
                    fr.aow(state, (byte) 91);
                    return;
                case 1207:
                    nz.adr(state, -1740143040);
                    return;
                case 1208:
                    sh.ml(state, -284747498);
                    return;
                case 1209:
                    vl.bbo(state, -1041271564);
                    return;
                case 1210:
                    te.pe(state, (byte) -13);
                    return;
                case 1211:
                    ua.kx(state, (byte) -73);
                    return;
                case 1212:
                    er.aoa(state, -1773830709);
                    return;
                case 1213:
                    ahe.dr(state, -457700936);
                    return;
                case 1214:
                    w.ais(state, 2118714006);
                    return;
                case 1215:
                    yy.ev(state, 1087429890);
                    return;
                case 1216:
                    wf.agk(state, -1363814440);
                    return;
                case 1217:
                    ahs.aqz(state, -1905880115);
                    return;
                case 1218:
                    vg.agy(state, (byte) 0);
                    return;
                case 1219:
                    hh.xf(state, (byte) -87);
                    return;
                case 1220:
                    dx.aws(state, (byte) 63);
                    return;
                case 1221:
                    zr.ayi(state, 380212328);
                    return;
                case 1222:
                    i.q(state, -513203574);
                    return;
                case 1223:
                    fm.abd(state, 234478997);
                    return;
                case 1224:
                    ht.bcy(state, false, (byte) 29);
                    return;
                case 1225:
                    kn.iz(state, 1702931276);
                    return;
                case 1226:
                    ad.aer(state, 1027921846);
                    return;
                case 1227:
                    jo.aty(state, (byte) 1);
                    return;
                case 1228:
                    fg.aqm(state, 2146925269);
                    return;
                case 1229:
                    hp.bax(state, -725963673);
                    return;
                case 1230:
                    ji.aw(state, true, true, -893491039);
                    return;
                case 1231:
                    rd.w(state, -1278120992);
                    return;
                case 1232:
                    ws.avk(state, 1331747154);
                    return;
                case 1233:
                    ui.acj(state, -671776381);
                    return;
                case 1234:
                    yz.aib(state, 2099949910);
                    return;
                case 1235:
                    nr.als(state, 485711236);
                    return;
                case 1236:
                    fg.ae(state, 1967292042);
                    return;
                case 1237:
                    adt.adx(state, -1925646156);
                    return;
                case 1238:
                    HwTarget.ape(state, (short) -5431);
                    return;
                case 1239:
                    ga.xs(state, -1801546584);
                    return;
                case 1240:
                    xj.qd(state, -546488206);
                    return;
                case 1241:
                    zs.jl(state, 1339565661);
                    return;
                case 1242:
                    hi.to(state, -1428626169);
                    return;
                case 1243:
                    akp.hy(state, -831680145);
                    return;
                case 1244:
                    alm.aio(state, -2037548100);
                    return;
                case 1245:
                    acj.mo(state, 1405879751);
                    return;
                case 1246:
                    eh.apo(state, -1162735416);
                    return;
                case 1247:
                    ft.bbz(state, (byte) 0);
                    return;
                case 1248:
                    adz.afc(state, (byte) 18);
                    return;
                case 1249:
                    xp.aqq(state, 132072513);
                    return;
                case 1250:
                    ajv.n(state, -1099471690);
                    return;
                case 1251:
                    sz.gl(state, (byte) 86);
                    return;
                case 1252:
                    akv.ch(state, (byte) -118);
                    return;
                case 1253:
                    jt.aqk(state, (byte) 0);
                    return;
                case 1254:
                    is.arv(state, 219291969);
                    return;
                case 1255:
                    np.ay(state, true, (byte) -115);
                    return;
                case 1256:
                    ig.hn(state, 1706927459);
                    return;
                case 1257:
                    km.jg(state, 266244201);
                    return;
                case 1258:
                    qz.aef(state, -1696378572);
                    return;
                case 1259:
                    tx.gf(state, 1038663707);
                    return;
                case 1260:
                    zq.yy(state, 814150493);
                    return;
                case 1261:
                    c.uz(state, (short) 255);
                    return;
                case 1262:
                    wd.dk(state, -1322536077);
                    return;
                case 1263:
                    cv.iu(state, (byte) 2);
                    return;
                case 1264:
                    lj.jw(state, 1555815865);
                    return;
                case 1265:
                    ae.sh(state, -1533828965);
                    return;
                case 1266:
                    hi.awv(state, -630249682);
                    return;
                case 1267:
                    fo.awg(state, -1607387014);
                    return;
                case 1268:
                    io.ade(state, 1334757152);
                    return;
                case 1269:
                    un.xe(state, (byte) -2);
                    return;
                case 1270:
                    abf.a(state, (byte) 80);
                    return;
                case 1271:
                    yt.arl(state, 2135938987);
                    return;
                case 1272:
                    ajq.atf(state, (byte) -44);
                    return;
                case 1273:
                    age.aiz(state, 343030240);
                    return;
                case 1274:
                    yp.ano(state, -547681115);
                    return;
                case 1275:
                    ft.aqu(state, -1730915008);
                    return;
                case 1276:
                    gc.gv(state, -2000712383);
                    return;
                // Opcode 1277 reaches ss.ov; ss is also the class whose h method loadTextValue
                // calls to build its value.
                case 1277:
                    ss.ov(state, (short) -19308);
                    return;
                case 1278:
                    dg.atb(state, (byte) -16);
                    return;
                case 1279:
                    vm.wp(state, -1264314070);
                    return;
                case 1280:
                    wz.rh(state, -1198346379);
                    return;
                case 1281:
                    jh.tf(state, 1089847651);
                    return;
                case 1282:
                    vy.kp(state, 1634134645);
                    return;
                case 1283:
                    pg.aps(state, -1402472597);
                    return;
                case 1284:
                    iy.mj(state, 1559713579);
                    return;
                case 1285:
                    yo.abe(state, (byte) -94);
                    return;
                case 1286:
                    gz.yj(state, 424623287);
                    return;
                case 1287:
                    ErrorWrapper.ait(state, -762760716);
                    return;
                case 1288:
                    ic.nz(state, -247907650);
                    return;
                case 1289:
                    am.aiy(state, (byte) -13);
                    return;
                case 1290:
                    nm.bah(state, (byte) -33);
                    return;
                case 1291:
                    ji.aw(state, true, false, 377907025);
                    return;
                case 1292:
                    nr.ary(state, -463797826);
                    return;
                case 1293:
                    ij.bn(state, 55244357);
                    return;
                case 1294:
                    ic.axk(state, -220875473);
                    return;
                case 1295:
                    fx.ajh(state, -174636227);
                    return;
                case 1296:
                    fv.adl(state, 2007580773);
                    return;
                case 1297:
                    vl.rn(state, -1315891112);
                    return;
                case 1298:
                    aeq.avg(state, 1099335915);
                    return;
                case 1299:
                    v.op(state, 696253032);
                    return;
                case 1300:
                    x.aud(state, 928564480);
                    return;
                case 1301:
                    ap.aql(state, (short) 12025);
                    return;
                case 1302:
                    pe.b(state, -1876498595);
                    return;
                case 1303:
                    gs.auq(state, 1811890814);
                    return;
                case 1304:
                    qy.ayz(state, -931021173);
                    return;
                case 1305:
                    qs.kh(state, (byte) 24);
                    return;
                case 1306:
                    ad.abr(state, 1988460513);
                    return;
                case 1307:
                    ar.aie(state, (byte) -20);
                    return;
                case 1308:
                    xu.azd(state, 686279246);
                    return;
                case 1309:
                    nl.uf(state, 1714889187);
                    return;
                case 1310:
                    u.adw(state, (byte) 28);
                    return;
                case 1311:
                    aai.pz(state, (byte) 2);
                    return;
                case 1312:
                    io.e(state, -1828657367);
                    return;
                case 1313:
                    kt.axm(state, -1714939273);
                    return;
                case 1314:
                    fb.xc(state, 1471139128);
                    return;
                case 1315:
                    eb.ajn(state, 1108374185);
                    return;
                case 1317:
                    anj.wb(state, (byte) 0);
                    return;
                case 1318:
                    agg.gz(state, (byte) 1);
                    return;
                case 1319:
                    kg.d(state, 713633911);
                    return;
                case 1320:
                    rb.bcr(state, (byte) 105);
                    return;
                case 1321:
                    cq.jo(state, 1115076934);
                    return;
                case 1322:
                    fy.e(state, -2122102280);
                    return;
                case 1323:
                    vz.ajt(state, 1288086208);
                    return;
                case 1324:
                    gf.fl(state, -2059836992);
                    return;
                case 1325:
                    wf.vx(state, -1440861400);
                    return;
                case 1326:
                    xb.vq(state, (byte) 1);
                    return;
                case 1327:
                    ace.amj(state, 2059921290);
                    return;
                case 1328:
                    yo.adf(state, -350786090);
                    return;
                case 1329:
                    ma.bbc(state, -1191965701);
                    return;
                case 1330:
                    ahe.zk(state, (byte) 74);
                    return;
                case 1331:
                    aiu.vg(state, (byte) 11);
                    return;
                case 1332:
                    gl.aqj(state, -1492597618);
                    return;
                case 1333:
                    un.wg(state, -1958387923);
                    return;
                case 1334:
                    du.xv(state, (byte) -39);
                    return;
                case 1335:
                    aou.ye(state, (byte) 77);
                    return;
                case 1336:
                    wm.gc(state, -365016694);
                    return;
                case 1337:
                    na.aac(state, -1810840439);
                    return;
                case 1338:
                    sh.uo(state, (short) 406);
                    return;
                case 1339:
                    hy.co(state, -1346576591);
                    return;
                case 1340:
                    xd.ass(state, -776986308);
                    return;
                case 1341:
                    vw.adi(state, (byte) 15);
                    return;
                case 1342:
                    fu.anz(state, -1316428057);
                    return;
                case 1343:
                    xg.arb(state, (byte) 13);
                    return;
                case 1344:
                    ps.jv(state, -541316437);
                    return;
                case 1345:
                    xd.aen(state, -242474323);
                    return;
                case 1346:
                    agi.ajj(state, -1543388252);
                    return;
                // 1347 is the highest label, so every larger product, and every negative one, goes
                // to the default branch.
                case 1347:
                    kq.agu(state, 1664329630);
                    return;
                // Reached for any product without a label: the seven gaps, negatives, and values
                // above 1347. The exception thrown here sits inside the same try, so the catch
                // below takes it and it leaves the method wrapped with pn.l(), not as a bare
                // RuntimeException with no message.
                default:
                    throw new RuntimeException();
            }
        } catch (RuntimeException ex) {
            // Handler failures and unknown opcodes arrive here alike. Both go to
            // ErrorWrapper.wrapException with the same label pn.l(), and the returned throwable is
            // thrown. The label alone cannot tell a missing opcode from a handler error; only ex
            // differs.
            throw ErrorWrapper.wrapException(ex, "pn.l(" + ')');
        }
    }

    /**
     * Sets target.et_2 from a pair of ints taken from the state's g array, or clears it to null
     * when both are -1. It changes state.j before reading, so every call moves that counter, even
     * when the pair turns out to be -1, -1.
     */
    static final void loadTextValue(HwTarget target, HwSource source, ScriptState state, int dummy) {
        try {
            // Subtracting the negative constant adds 1148573574 to j, with int wraparound. The
            // update happens before any read. If the array access below throws, j stays moved and
            // the caller sees the wrapped error with the state already changed.
            state.j -= -1148573574;
            // The stored j is not itself the index. It is multiplied by -177921259, again in
            // wrapping int arithmetic, and the product picks the first of the two slots read. An
            // index outside g throws ArrayIndexOutOfBoundsException, which the catch wraps with
            // pn.it().
            int i2 = state.g[state.j * -177921259];
            // The second value comes from the very next slot, so g must hold at least two entries
            // from the computed index onward.
            int i3 = state.g[state.j * -177921259 + 1];

            // Only the exact pair -1, -1 gives null. If just one of them is -1, for example i2 =
            // -1 and i3 = 7, the else branch still runs and ss.h is called with both.
            if (i2 == -1 && -1 == i3) {
                target.et_2 = null;
            } else {
                // ss.h gets both ints in read order, i2 first and then i3, so swapping the reads
                // would change the call. Its result replaces the previous et_2 outright.
                target.et_2 = ss.h(i2, i3, -1625591148);
            }
        } catch (RuntimeException ex) {
            // The label pn.it() marks failures here, including an out-of-range index and a null
            // target or state.
            throw ErrorWrapper.wrapException(ex, "pn.it(" + ')');
        }
    }

}
