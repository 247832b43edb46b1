// Stand-in for GeckoLib's GeoEntityRenderer: an entity renderer driven by a GeoModel; drawing only applies matrix operations.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends class_1297 & GeoEntity> extends class_897<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public class_2960 method_3931(T entity) {
        return model.getTextureResource(entity);
    }

    /** Draws the model with its texture, turned to the entity's yaw inside its own push/pop, then the base renderer's part. */
    @Override
    public void method_3936(T entity, float entityYaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f - entityYaw));
        vertexConsumers.getBuffer(class_1921.method_23576(method_3931(entity)));
        matrices.method_22909();
        super.method_3936(entity, entityYaw, tickDelta, matrices, vertexConsumers, light);
    }
}
