/* Stand-in for the Luban image compression library (top.zibin.luban): the filter deciding which paths get compressed. */
package top.zibin.luban;

public interface CompressionPredicate {
    /** Returns false to hand the file back unchanged. */
    boolean apply(String path);
}
