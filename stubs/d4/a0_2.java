// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): RequestBody.
package d4;

public abstract class a0_2 {
}
