// Stand-in for a renamed coroutine-library internal (R8 name): a service the library loads through ServiceLoader.
package coroutines;

public interface ServiceHandler {
}
