/*
 * Describes an enum type by its serial name and its element names. equals and hashCode use both,
 * and element descriptors are read from the array held by settings.
 */
package unnamed;

public final class EnumTypeDescriptor extends GeneratedDescriptor {
    public final BasicKind kind = BasicKind.ENUM;
    public final LazyValue settings;

    public EnumTypeDescriptor(int i, String str) {
        super(str, null, i);
        this.settings = new LazyValue(new ElementDescriptorsInit(i, str, this));
    }

    @Override
    public final SerialKindBase getKind() {
        return this.kind;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null || !(obj instanceof TypeDescriptor)) {
                return false;
            }
            TypeDescriptor other = (TypeDescriptor) obj;
            // Equal to any TypeDescriptor of ENUM kind that has the same serial name and the same
            // set of element names, even if its class differs.
            if (other.getKind() != BasicKind.ENUM || !this.serialName.equals(other.getSerialName())
                    || !Equality.areEqual(SharedDefs.elementNameSet(this), SharedDefs.elementNameSet(other))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int objCode = this.serialName.hashCode();
        ElementNameIterator names = new ElementNameIterator(this);
        // Element names are folded as 31 × acc + hash starting from 1, then mixed with the
        // serial-name hash. For example, a single element "A" gives fillCode 31 + 65 = 96; a null
        // name adds 0.
        int fillCode = 1;
        while (names.hasNext()) {
            String fill = (String) names.next();
            fillCode = (fillCode * 31) + (fill != null ? fill.hashCode() : 0);
        }
        return (objCode * 31) + fillCode;
    }

    @Override
    public final TypeDescriptor getElementDescriptor(int i) {
        return ((TypeDescriptor[]) this.settings.getValue())[i];
    }

    @Override
    public final String toString() {
        return CollectionUtils.joinToString(new DescriptorSequence(2, this), ", ", this.serialName.concat("("), ")", null, 56);
    }
}
