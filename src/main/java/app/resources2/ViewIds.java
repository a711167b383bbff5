/*
 * Holds six series of int constants named for views: plain, 0 and 1 suffixes, each in a normal and
 * a Small set. Each series rises strictly in value from A onward, and the six series sit in
 * separate ranges, so no two of the 137 constants are equal. Because these are compile-time
 * constants, their values are copied into any code that reads them.
 */
package app.resources2;

/**
 * Because no value repeats, these constants can share one switch statement as case labels. Java
 * rejects duplicate case labels at compile time, so a new constant equal to an existing one would
 * break such a switch.
 */
public abstract class ViewIds {
    /**
     * The plain series runs from viewA at 2131362193 to viewZ at 2131362491. The values are not
     * evenly spaced: viewA to viewB is a step of 2, and viewH to viewI is a step of 12, so no
     * member can be computed from another by adding an offset.
     */
    public static final int viewA = 2131362193;
    /**
     * The 0 series spans 2131362998 to 2131363116. It lies above the plain series and below every
     * 1 value, and viewZ0 is just one less than viewSmallA1.
     */
    public static final int viewA0 = 2131362998;
    /**
     * The 1 series has only seven members, viewA1 to viewG1, spanning 2131363483 to 2131363659. It
     * holds the largest values in the class, and viewG1 is the maximum.
     */
    public static final int viewA1 = 2131363483;
    public static final int viewB = 2131362195;
    public static final int viewB0 = 2131362999;
    public static final int viewB1 = 2131363485;
    public static final int viewC = 2131362197;
    public static final int viewC0 = 2131363000;
    public static final int viewC1 = 2131363505;
    public static final int viewD = 2131362198;
    public static final int viewD0 = 2131363001;
    public static final int viewD1 = 2131363507;
    public static final int viewE = 2131362199;
    public static final int viewE0 = 2131363002;
    public static final int viewE1 = 2131363540;
    public static final int viewF = 2131362200;
    public static final int viewF0 = 2131363003;
    public static final int viewF1 = 2131363548;
    public static final int viewG = 2131362201;
    public static final int viewG0 = 2131363006;
    public static final int viewG1 = 2131363659;
    /**
     * From viewH on, each letter has only a plain constant and a 0 constant, so code that pairs a
     * letter with its 1 constant can use only A to G.
     */
    public static final int viewH = 2131362202;
    public static final int viewH0 = 2131363008;
    public static final int viewI = 2131362214;
    public static final int viewI0 = 2131363011;
    public static final int viewJ = 2131362235;
    public static final int viewJ0 = 2131363012;
    public static final int viewK = 2131362268;
    public static final int viewK0 = 2131363083;
    public static final int viewL = 2131362276;
    public static final int viewL0 = 2131363098;
    public static final int viewM = 2131362279;
    public static final int viewM0 = 2131363099;
    public static final int viewN = 2131362280;
    public static final int viewN0 = 2131363100;
    public static final int viewO = 2131362281;
    public static final int viewO0 = 2131363101;
    public static final int viewP = 2131362325;
    public static final int viewP0 = 2131363104;
    public static final int viewQ = 2131362326;
    public static final int viewQ0 = 2131363105;
    public static final int viewR = 2131362332;
    public static final int viewR0 = 2131363106;
    public static final int viewS = 2131362333;
    public static final int viewS0 = 2131363107;
    public static final int viewT = 2131362364;
    public static final int viewT0 = 2131363108;
    public static final int viewU = 2131362392;
    public static final int viewU0 = 2131363109;
    public static final int viewV = 2131362403;
    public static final int viewV0 = 2131363110;
    public static final int viewW = 2131362428;
    public static final int viewW0 = 2131363112;
    public static final int viewX = 2131362481;
    public static final int viewX0 = 2131363114;
    public static final int viewY = 2131362482;
    public static final int viewY0 = 2131363115;
    public static final int viewZ = 2131362491;
    public static final int viewZ0 = 2131363116;

    /**
     * The Small plain series is the lowest range here, 2131361944 to 2131362187, all below viewA.
     * Its gaps are uneven too: viewSmallA to viewSmallB is 1, and viewSmallB to viewSmallC is 8.
     */
    public static final int viewSmallA = 2131361944;
    /**
     * The Small 0 series runs from 2131362500 to 2131362936. It sits between the plain view
     * series, which ends at viewZ 2131362491, and the view 0 series, which starts at viewA0
     * 2131362998.
     */
    public static final int viewSmallA0 = 2131362500;
    /**
     * The Small 1 series keeps all 26 letters, unlike the view 1 series, and spans 2131363117 to
     * 2131363460. viewSmallA1 through viewSmallG1 are consecutive values, and then the steps
     * widen, as from viewSmallG1 at 2131363123 to viewSmallH1 at 2131363125.
     */
    public static final int viewSmallA1 = 2131363117;
    public static final int viewSmallB = 2131361945;
    public static final int viewSmallB0 = 2131362522;
    public static final int viewSmallB1 = 2131363118;
    public static final int viewSmallC = 2131361953;
    public static final int viewSmallC0 = 2131362530;
    public static final int viewSmallC1 = 2131363119;
    public static final int viewSmallD = 2131361983;
    public static final int viewSmallD0 = 2131362550;
    public static final int viewSmallD1 = 2131363120;
    public static final int viewSmallE = 2131362017;
    public static final int viewSmallE0 = 2131362552;
    public static final int viewSmallE1 = 2131363121;
    public static final int viewSmallF = 2131362018;
    public static final int viewSmallF0 = 2131362558;
    public static final int viewSmallF1 = 2131363122;
    public static final int viewSmallG = 2131362019;
    public static final int viewSmallG0 = 2131362559;
    public static final int viewSmallG1 = 2131363123;
    public static final int viewSmallH = 2131362020;
    public static final int viewSmallH0 = 2131362560;
    public static final int viewSmallH1 = 2131363125;
    public static final int viewSmallI = 2131362021;
    public static final int viewSmallI0 = 2131362561;
    public static final int viewSmallI1 = 2131363129;
    public static final int viewSmallJ = 2131362022;
    public static final int viewSmallJ0 = 2131362566;
    public static final int viewSmallJ1 = 2131363131;
    public static final int viewSmallK = 2131362023;
    public static final int viewSmallK0 = 2131362567;
    public static final int viewSmallK1 = 2131363136;
    public static final int viewSmallL = 2131362024;
    public static final int viewSmallL0 = 2131362569;
    public static final int viewSmallL1 = 2131363221;
    public static final int viewSmallM = 2131362063;
    public static final int viewSmallM0 = 2131362570;
    public static final int viewSmallM1 = 2131363222;
    public static final int viewSmallN = 2131362069;
    public static final int viewSmallN0 = 2131362635;
    public static final int viewSmallN1 = 2131363223;
    public static final int viewSmallO = 2131362071;
    public static final int viewSmallO0 = 2131362636;
    public static final int viewSmallO1 = 2131363238;
    public static final int viewSmallP = 2131362072;
    public static final int viewSmallP0 = 2131362640;
    public static final int viewSmallP1 = 2131363369;
    public static final int viewSmallQ = 2131362073;
    public static final int viewSmallQ0 = 2131362735;
    public static final int viewSmallQ1 = 2131363370;
    public static final int viewSmallR = 2131362075;
    public static final int viewSmallR0 = 2131362737;
    public static final int viewSmallR1 = 2131363371;
    public static final int viewSmallS = 2131362097;
    public static final int viewSmallS0 = 2131362738;
    public static final int viewSmallS1 = 2131363372;
    public static final int viewSmallT = 2131362108;
    public static final int viewSmallT0 = 2131362856;
    public static final int viewSmallT1 = 2131363373;
    public static final int viewSmallU = 2131362111;
    public static final int viewSmallU0 = 2131362857;
    public static final int viewSmallU1 = 2131363374;
    public static final int viewSmallV = 2131362112;
    public static final int viewSmallV0 = 2131362869;
    public static final int viewSmallV1 = 2131363375;
    public static final int viewSmallW = 2131362117;
    public static final int viewSmallW0 = 2131362870;
    public static final int viewSmallW1 = 2131363386;
    public static final int viewSmallX = 2131362181;
    public static final int viewSmallX0 = 2131362871;
    public static final int viewSmallX1 = 2131363387;
    public static final int viewSmallY = 2131362184;
    public static final int viewSmallY0 = 2131362935;
    public static final int viewSmallY1 = 2131363425;
    public static final int viewSmallZ = 2131362187;
    public static final int viewSmallZ0 = 2131362936;
    /**
     * viewSmallZ1, at 2131363460, is the top of the Small 1 series and is still below viewA1 at
     * 2131363483, where the view 1 series starts.
     */
    public static final int viewSmallZ1 = 2131363460;
}
