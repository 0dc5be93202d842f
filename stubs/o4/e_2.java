// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): Okio Buffer.
package o4;

public class e_2 {
}
