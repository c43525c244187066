//===========================================================================
// Shows the picture of the sample project DEMO (example/bin, example/images)
// in a window, for the object ids given on the command line (1 2 3 when
// none are given):
//
//   mvn -B -q package -DskipTests
//   java -cp target/classes:example example/ShowImgExample.java 1 2 3 5
//
// DEMO's objects: 1 body, 2 tray, 3 scanner (part 2, centred on top),
// 4 output bin (added by a LOP rule when 1 and 2 are shown), 5 warning lamp
// (a common bitmap; it makes the border yellow).
//===========================================================================

import com.dranotia.showImg.ClasspathImageDataLoader;
import com.dranotia.showImg.GetBitmapPlacement;
import com.dranotia.showImg.GraphicsInput;
import com.dranotia.showImg.PaintImg;
import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ShowImgExample
{
	public static void main(String[] args)
	{
		String[] ids = (args.length > 0) ? args : new String[] { "1", "2", "3" };
		int[] objectIds = new int[ids.length + 1];	// ended by a 0 entry
		for (int i = 0; i < ids.length; i++)
			objectIds[i] = Integer.parseInt(ids[i]);

		ClasspathImageDataLoader loader = new ClasspathImageDataLoader("DEMO");
		GraphicsInput input = new GraphicsInput(loader);
		input.setObjectIds(objectIds);
		GetBitmapPlacement placement = new GetBitmapPlacement();

		Canvas canvas = new Canvas()
		{
			PaintImg painter = new PaintImg(this, loader);

			public void paint(Graphics g)
			{
				// The bitmap set follows the canvas size, less PaintImg's margin.
				input.setMaxImageWidth(getWidth() - 20);
				input.setMaxImageHeight(getHeight() - 20);
				painter.setImageInfo(placement.getBitmapPlacement(input));
				painter.paint(g);
			}
		};

		Frame frame = new Frame("showImg example");
		frame.add(canvas);
		frame.setSize(400, 300);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}
}
