// Stand-in for Play Billing (not served by Maven Central): the details of one product.
package billing;

public final class ProductDetailsItem {
    public final String productId;
    public final String productType;
    public final String title;
    public final String name;
    public final String description;
    private final Offer offer;

    public ProductDetailsItem(String productId, String productType, String title, String name, String description, String price) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.name = name;
        this.description = description;
        this.offer = new Offer(price);
    }

    public Offer getOffer() {
        return offer;
    }

    public static final class Offer {
        public final String price;

        Offer(String price) {
            this.price = price;
        }
    }
}
