// Piece of FragmentBinder (see FragmentBinder.java): the graph's lines for screens and models that are not in the build yet.
// Each block goes back into FragmentBinder at the place its comment names once what it names compiles;
// this file is then deleted. It is listed in build/out-of-build.txt.
import com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector;
import com.pelmezo.recording2text.module.main.fragment.UserFragmentInjector;
import com.pelmezo.recording2text.module.main.fragment.MainFragmentInjector;
import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentCallback;
    FileFragmentInjector,
    MainFragmentInjector,
    ToolsFragmentCallback,
    UserFragmentInjector,
