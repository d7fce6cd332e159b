package pnf.this_.object.does.not;

/** Stand-in for the app packer's runtime guard class; the packed code calls it only behind dead branches. */
public class AccessBridge2 {
    public static void access$0() {
    }
}
