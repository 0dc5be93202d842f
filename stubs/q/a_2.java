// Stand-in for an R8-renamed Facebook SDK internal: a feature whose setup runs on the SDK executor.
package q;

public final class a_2 {
}
