package net.melsafen.amaroidsdk;

public final class R {
    private R() {}

    public static final class string {
        public static final int amaroidId;

        static {
            amaroidId = 2131689552;
        }

        private string() {}
    }
}
