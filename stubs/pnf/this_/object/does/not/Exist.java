package pnf.this_.object.does.not;

/** Stand-in for the app packer's runtime hook class; the packed code touches these members only. */
public class Exist {
    public static int started;
    public static boolean enabled;

    public static void started() {
    }
}
