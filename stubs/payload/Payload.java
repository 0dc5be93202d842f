// Stand-in for an R8-renamed SDK internal: data sent with an event.
package payload;

public class Payload {
}
