// Stand-in for an R8-renamed coroutine-library internal: the scope a channel producer sends from.
package channels;

public interface ProducerScope {
}
