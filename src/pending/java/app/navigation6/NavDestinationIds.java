package app.navigation6;

/**
 * Each constant copies one R.id entry, so renaming or removing that resource id breaks this class
 * at build time. Being abstract, it can't be instantiated directly and serves only as a holder of
 * ids.
 */
public abstract class NavDestinationIds {


    /**
     * The uppercase series runs A to Z with no suffix.
     */
    public static final int DESTINATION_A = R.id.destinationA;


    public static final int DESTINATION_B = R.id.destinationB;


    public static final int DESTINATION_C = R.id.destinationC;


    public static final int DESTINATION_D = R.id.destinationD;


    public static final int DESTINATION_E = R.id.destinationE;


    public static final int DESTINATION_F = R.id.destinationF;


    public static final int DESTINATION_G = R.id.destinationG;


    public static final int DESTINATION_H = R.id.destinationH;


    public static final int DESTINATION_I = R.id.destinationI;


    public static final int DESTINATION_J = R.id.destinationJ;


    public static final int DESTINATION_K = R.id.destinationK;


    public static final int DESTINATION_L = R.id.destinationL;


    public static final int DESTINATION_M = R.id.destinationM;


    public static final int DESTINATION_N = R.id.destinationN;


    public static final int DESTINATION_O = R.id.destinationO;


    public static final int DESTINATION_P = R.id.destinationP;


    public static final int DESTINATION_Q = R.id.destinationQ;


    public static final int DESTINATION_R = R.id.destinationR;


    public static final int DESTINATION_S = R.id.destinationS;


    public static final int DESTINATION_T = R.id.destinationT;


    public static final int DESTINATION_U = R.id.destinationU;


    public static final int DESTINATION_V = R.id.destinationV;


    public static final int DESTINATION_W = R.id.destinationW;


    public static final int DESTINATION_X = R.id.destinationX;


    public static final int DESTINATION_Y = R.id.destinationY;


    public static final int DESTINATION_Z = R.id.destinationZ;


    /**
     * The lowercase series repeats A to Z with the LOWER prefix and no suffix.
     */
    public static final int DESTINATION_LOWER_A = R.id.destinationLowerA;


    public static final int DESTINATION_LOWER_B = R.id.destinationLowerB;


    public static final int DESTINATION_LOWER_C = R.id.destinationLowerC;


    public static final int DESTINATION_LOWER_D = R.id.destinationLowerD;


    public static final int DESTINATION_LOWER_E = R.id.destinationLowerE;


    public static final int DESTINATION_LOWER_F = R.id.destinationLowerF;


    public static final int DESTINATION_LOWER_G = R.id.destinationLowerG;


    public static final int DESTINATION_LOWER_H = R.id.destinationLowerH;


    public static final int DESTINATION_LOWER_I = R.id.destinationLowerI;


    public static final int DESTINATION_LOWER_J = R.id.destinationLowerJ;


    public static final int DESTINATION_LOWER_K = R.id.destinationLowerK;


    public static final int DESTINATION_LOWER_L = R.id.destinationLowerL;


    public static final int DESTINATION_LOWER_M = R.id.destinationLowerM;


    public static final int DESTINATION_LOWER_N = R.id.destinationLowerN;


    public static final int DESTINATION_LOWER_O = R.id.destinationLowerO;


    public static final int DESTINATION_LOWER_P = R.id.destinationLowerP;


    public static final int DESTINATION_LOWER_Q = R.id.destinationLowerQ;


    public static final int DESTINATION_LOWER_R = R.id.destinationLowerR;


    public static final int DESTINATION_LOWER_S = R.id.destinationLowerS;


    public static final int DESTINATION_LOWER_T = R.id.destinationLowerT;


    public static final int DESTINATION_LOWER_U = R.id.destinationLowerU;


    public static final int DESTINATION_LOWER_V = R.id.destinationLowerV;


    public static final int DESTINATION_LOWER_W = R.id.destinationLowerW;


    public static final int DESTINATION_LOWER_X = R.id.destinationLowerX;


    public static final int DESTINATION_LOWER_Y = R.id.destinationLowerY;


    public static final int DESTINATION_LOWER_Z = R.id.destinationLowerZ;


    /**
     * Suffixed uppercase ids come in 0 and 1 pairs only from A to I.
     */
    public static final int DESTINATION_A0 = R.id.destinationA0;


    public static final int DESTINATION_A1 = R.id.destinationA1;


    public static final int DESTINATION_B0 = R.id.destinationB0;


    public static final int DESTINATION_B1 = R.id.destinationB1;


    public static final int DESTINATION_C0 = R.id.destinationC0;


    public static final int DESTINATION_C1 = R.id.destinationC1;


    public static final int DESTINATION_D0 = R.id.destinationD0;


    public static final int DESTINATION_D1 = R.id.destinationD1;


    public static final int DESTINATION_E0 = R.id.destinationE0;


    public static final int DESTINATION_E1 = R.id.destinationE1;


    public static final int DESTINATION_F0 = R.id.destinationF0;


    public static final int DESTINATION_F1 = R.id.destinationF1;


    public static final int DESTINATION_G0 = R.id.destinationG0;


    public static final int DESTINATION_G1 = R.id.destinationG1;


    public static final int DESTINATION_H0 = R.id.destinationH0;


    public static final int DESTINATION_H1 = R.id.destinationH1;


    public static final int DESTINATION_I0 = R.id.destinationI0;


    public static final int DESTINATION_I1 = R.id.destinationI1;


    /**
     * From J on, uppercase ids have only a 0 variant; there is no J1 through Z1.
     */
    public static final int DESTINATION_J0 = R.id.destinationJ0;


    public static final int DESTINATION_K0 = R.id.destinationK0;


    public static final int DESTINATION_L0 = R.id.destinationL0;


    public static final int DESTINATION_M0 = R.id.destinationM0;


    public static final int DESTINATION_N0 = R.id.destinationN0;


    public static final int DESTINATION_O0 = R.id.destinationO0;


    public static final int DESTINATION_P0 = R.id.destinationP0;


    public static final int DESTINATION_Q0 = R.id.destinationQ0;


    public static final int DESTINATION_R0 = R.id.destinationR0;


    public static final int DESTINATION_S0 = R.id.destinationS0;


    public static final int DESTINATION_T0 = R.id.destinationT0;


    public static final int DESTINATION_U0 = R.id.destinationU0;


    public static final int DESTINATION_V0 = R.id.destinationV0;


    public static final int DESTINATION_W0 = R.id.destinationW0;


    public static final int DESTINATION_X0 = R.id.destinationX0;


    public static final int DESTINATION_Y0 = R.id.destinationY0;


    public static final int DESTINATION_Z0 = R.id.destinationZ0;


    /**
     * Lowercase suffixed ids have both a 0 and a 1 variant for every letter A to Z.
     */
    public static final int DESTINATION_LOWER_A0 = R.id.destinationLowerA0;


    public static final int DESTINATION_LOWER_A1 = R.id.destinationLowerA1;


    public static final int DESTINATION_LOWER_B0 = R.id.destinationLowerB0;


    public static final int DESTINATION_LOWER_B1 = R.id.destinationLowerB1;


    public static final int DESTINATION_LOWER_C0 = R.id.destinationLowerC0;


    public static final int DESTINATION_LOWER_C1 = R.id.destinationLowerC1;


    public static final int DESTINATION_LOWER_D0 = R.id.destinationLowerD0;


    public static final int DESTINATION_LOWER_D1 = R.id.destinationLowerD1;


    public static final int DESTINATION_LOWER_E0 = R.id.destinationLowerE0;


    public static final int DESTINATION_LOWER_E1 = R.id.destinationLowerE1;


    public static final int DESTINATION_LOWER_F0 = R.id.destinationLowerF0;


    public static final int DESTINATION_LOWER_F1 = R.id.destinationLowerF1;


    public static final int DESTINATION_LOWER_G0 = R.id.destinationLowerG0;


    public static final int DESTINATION_LOWER_G1 = R.id.destinationLowerG1;


    public static final int DESTINATION_LOWER_H0 = R.id.destinationLowerH0;


    public static final int DESTINATION_LOWER_H1 = R.id.destinationLowerH1;


    public static final int DESTINATION_LOWER_I0 = R.id.destinationLowerI0;


    public static final int DESTINATION_LOWER_I1 = R.id.destinationLowerI1;


    public static final int DESTINATION_LOWER_J0 = R.id.destinationLowerJ0;


    public static final int DESTINATION_LOWER_J1 = R.id.destinationLowerJ1;


    public static final int DESTINATION_LOWER_K0 = R.id.destinationLowerK0;


    public static final int DESTINATION_LOWER_K1 = R.id.destinationLowerK1;


    public static final int DESTINATION_LOWER_L0 = R.id.destinationLowerL0;


    public static final int DESTINATION_LOWER_L1 = R.id.destinationLowerL1;


    public static final int DESTINATION_LOWER_M0 = R.id.destinationLowerM0;


    public static final int DESTINATION_LOWER_M1 = R.id.destinationLowerM1;


    public static final int DESTINATION_LOWER_N0 = R.id.destinationLowerN0;


    public static final int DESTINATION_LOWER_N1 = R.id.destinationLowerN1;


    public static final int DESTINATION_LOWER_O0 = R.id.destinationLowerO0;


    public static final int DESTINATION_LOWER_O1 = R.id.destinationLowerO1;


    public static final int DESTINATION_LOWER_P0 = R.id.destinationLowerP0;


    public static final int DESTINATION_LOWER_P1 = R.id.destinationLowerP1;


    public static final int DESTINATION_LOWER_Q0 = R.id.destinationLowerQ0;


    public static final int DESTINATION_LOWER_Q1 = R.id.destinationLowerQ1;


    public static final int DESTINATION_LOWER_R0 = R.id.destinationLowerR0;


    public static final int DESTINATION_LOWER_R1 = R.id.destinationLowerR1;


    public static final int DESTINATION_LOWER_S0 = R.id.destinationLowerS0;


    public static final int DESTINATION_LOWER_S1 = R.id.destinationLowerS1;


    public static final int DESTINATION_LOWER_T0 = R.id.destinationLowerT0;


    public static final int DESTINATION_LOWER_T1 = R.id.destinationLowerT1;


    public static final int DESTINATION_LOWER_U0 = R.id.destinationLowerU0;


    public static final int DESTINATION_LOWER_U1 = R.id.destinationLowerU1;


    public static final int DESTINATION_LOWER_V0 = R.id.destinationLowerV0;


    public static final int DESTINATION_LOWER_V1 = R.id.destinationLowerV1;


    public static final int DESTINATION_LOWER_W0 = R.id.destinationLowerW0;


    public static final int DESTINATION_LOWER_W1 = R.id.destinationLowerW1;


    public static final int DESTINATION_LOWER_X0 = R.id.destinationLowerX0;


    public static final int DESTINATION_LOWER_X1 = R.id.destinationLowerX1;


    public static final int DESTINATION_LOWER_Y0 = R.id.destinationLowerY0;


    public static final int DESTINATION_LOWER_Y1 = R.id.destinationLowerY1;


    public static final int DESTINATION_LOWER_Z0 = R.id.destinationLowerZ0;


    public static final int DESTINATION_LOWER_Z1 = R.id.destinationLowerZ1;
}
