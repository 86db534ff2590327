package com.ncapdevi.fragnav;

/**
 * Stand-in for FragNav's transaction options (com.ncapdevi.fragnav.FragNavTransactionOptions):
 * whether a commit may lose state, and the enter/exit/pop-enter/pop-exit animations (0 = none).
 */
public class FragNavTransactionOptions {

    boolean allowStateLoss;
    int enterAnimation;
    int exitAnimation;
    int popEnterAnimation;
    int popExitAnimation;

    /**
     * Holds only state loss and animations, while FragNav's options also carry shared elements, a
     * transition and breadcrumb titles.
     */
    public static class Builder {
        private final FragNavTransactionOptions options = new FragNavTransactionOptions();

        public Builder allowStateLoss(boolean allowStateLoss) {
            options.allowStateLoss = allowStateLoss;
            return this;
        }

        public Builder customAnimations(int enter, int exit, int popEnter, int popExit) {
            options.enterAnimation = enter;
            options.exitAnimation = exit;
            options.popEnterAnimation = popEnter;
            options.popExitAnimation = popExit;
            return this;
        }

        public FragNavTransactionOptions build() {
            return options;
        }
    }
}
